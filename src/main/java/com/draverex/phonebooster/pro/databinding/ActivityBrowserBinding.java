/*
 * Wires the activity_browser layout to typed fields for its RelativeLayout root and four children:
 * a loading bar, a BrowserWebView, a FrameLayout container and a progress view. The inflate
 * overloads create the tree and delegate to bind. bind resolves the children in a fixed order and
 * either returns a fully populated instance or throws, naming the first child it could not find.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.coustom.widget.web.BrowserWebView;

public final class ActivityBrowserBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind stores the same object it was given, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar browserLoadingBar;

  @NonNull
  public final BrowserWebView browserWebview;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RelativeLayout progressView;

  /**
   * Reached only from bind, after all four lookups have succeeded.
   */
  private ActivityBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar browserLoadingBar, @NonNull BrowserWebView browserWebview,
      @NonNull FrameLayout flContainer, @NonNull RelativeLayout progressView) {
    this.rootView = rootView;
    this.browserLoadingBar = browserLoadingBar;
    this.browserWebview = browserWebview;
    this.flContainer = flContainer;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and no attachment.
   */
  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so that bind gets the layout's own root; when
    // attachToParent is true, the root is added to parent just below, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order browser_loadingBar, browser_webview, fl_container, progress_view,
    // and the first null stops the sequence, so only that ID is reported even when several are
    // absent.
    missingId: {
      id = R.id.browser_loadingBar;
      ProgressBar browserLoadingBar = rootView.findViewById(id);
      if (browserLoadingBar == null) {
        break missingId;
      }

      id = R.id.browser_webview;
      BrowserWebView browserWebview = rootView.findViewById(id);
      if (browserWebview == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.progress_view;
      RelativeLayout progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException once all four
      // lookups succeed.
      return new ActivityBrowserBinding((RelativeLayout) rootView, browserLoadingBar, browserWebview,
          flContainer, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
