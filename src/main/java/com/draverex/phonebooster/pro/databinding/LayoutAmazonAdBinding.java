/*
 * Binds an ad layout whose root is a FrameLayout holding a BrowserWebView. Both inflate overloads
 * lead to bind, which requires browser_webview among the root's descendants and otherwise throws a
 * NullPointerException naming that id. The root is exposed twice, through getRoot and as
 * layoutWeb, so both refer to one view object.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.coustom.widget.web.BrowserWebView;

public final class LayoutAmazonAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrowserWebView browserWebview;

  /**
   * Not looked up by id: bind assigns the root view itself, so this always equals rootView.
   */
  @NonNull
  public final FrameLayout layoutWeb;

  private LayoutAmazonAdBinding(@NonNull FrameLayout rootView,
      @NonNull BrowserWebView browserWebview, @NonNull FrameLayout layoutWeb) {
    this.rootView = rootView;
    this.browserWebview = browserWebview;
    this.layoutWeb = layoutWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAmazonAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAmazonAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind expects, instead of the
    // parent.
    View root = inflater.inflate(R.layout.layout_amazon_ad, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAmazonAdBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.browser_webview;
      BrowserWebView browserWebview = rootView.findViewById(id);
      if (browserWebview == null) {
        break missingId;
      }

      // The root doubles as layoutWeb, so this cast and the one below must agree. A root that is
      // not a FrameLayout fails here first, with a ClassCastException.
      FrameLayout layoutWeb = (FrameLayout) rootView;

      return new LayoutAmazonAdBinding((FrameLayout) rootView, browserWebview, layoutWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
