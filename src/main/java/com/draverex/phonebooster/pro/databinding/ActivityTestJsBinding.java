/*
 * Binds a layout with a RelativeLayout root, a FrameLayout container and a BrowserWebView, found
 * once so callers use typed fields. inflate delegates to bind, which looks up the two IDs in order
 * and throws a NullPointerException naming the first one that is missing.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.coustom.widget.web.BrowserWebView;

public final class ActivityTestJsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout layoutWeb;

  @NonNull
  public final BrowserWebView webView;

  private ActivityTestJsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout layoutWeb, @NonNull BrowserWebView webView) {
    this.rootView = rootView;
    this.layoutWeb = layoutWeb;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestJsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestJsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_js, parent, false);
    // Attaching is left to this call rather than to the inflater, so parent must be non-null
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestJsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_web;
      FrameLayout layoutWeb = (FrameLayout) rootView.findViewById(id);
      if (layoutWeb == null) {
        break missingId;
      }

      // This ID constant comes from com.smaato.sdk.R rather than the app's own R, so the web view
      // in the layout must carry the ID that constant resolves to.
      id = com.smaato.sdk.R.id.webView;
      BrowserWebView webView = (BrowserWebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after both children have been found.
      return new ActivityTestJsBinding((RelativeLayout) rootView, layoutWeb, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
