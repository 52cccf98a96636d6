/*
 * A WebView that the caller configures with setup() and whose load progress and titles reach an
 * OnLoadListener. setup installs BaseWebViewClient for link routing and a WebChromeClient that
 * forwards its two callbacks.
 */
package com.pelrivik.android.base.coustom.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The in-app browser's WebView: setup() turns on JavaScript/DOM storage and wide viewports, and
 * load progress and page titles go to the OnLoadListener.
 */
public class BrowserWebView extends WebView {
    public interface OnLoadListener {
        void onProgressChanged(int progress);

        void onTitleReceived(String title);
    }

    private OnLoadListener onLoadListener;

    public BrowserWebView(Context context) {
        super(context);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call before loading a page; it replaces any clients set earlier.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setup() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode lays pages out at their viewport width and zooms out to
        // fit the screen, while user zoom stays off.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        setWebViewClient(new BaseWebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The listener is read at each callback, so it may be set or changed after
                // setup(); with none set, the events are dropped.
                if (onLoadListener != null) {
                    onLoadListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (onLoadListener != null) {
                    onLoadListener.onTitleReceived(title);
                }
            }
        });
    }

    /**
     * Null stops the forwarding.
     */
    public void setWebViewOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }
}
