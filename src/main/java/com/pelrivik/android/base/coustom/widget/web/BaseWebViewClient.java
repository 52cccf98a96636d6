/*
 * Decides for each link whether the WebView loads it itself (http and https) or the system opens
 * it as an activity, for both the request-based and the string-based callback.
 */
package com.pelrivik.android.base.coustom.widget.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) pages in the WebView and hands other schemes (mailto:, market:, intent apps) to
 * the system.
 */
public class BaseWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handle(view, request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handle(view, Uri.parse(url));
    }

    /**
     * Returns false to let the WebView load the page, true once the link is handed off; a
     * malformed intent: URI or a link no activity can open is logged and still consumed.
     */
    private boolean handle(WebView view, Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent;
            if ("intent".equalsIgnoreCase(scheme)) {
                intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
            // The WebView's context need not be an activity, so the new-task flag lets
            // startActivity run from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
