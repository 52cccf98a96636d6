/*
 * Wraps the view tree of layout activity_use_report_new_2 in an object that holds typed references
 * to its views. Callers get an instance from one of the inflate methods, which build the tree and
 * pass its root to bind, or from bind directly when the tree already exists. bind looks up each
 * required child once and stops with an exception at the first one it cannot find. After that,
 * callers read the public final fields instead of searching again, and getRoot supplies the view
 * to show.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityUseReportNew2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivApp;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutBg;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by a lookup.
   */
  @NonNull
  public final FrameLayout layoutMain;

  @NonNull
  public final Button tvClean;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ActivityUseReportNew2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivApp,
      @NonNull ImageView ivClose, @NonNull LinearLayout layoutBg, @NonNull FrameLayout layoutMain,
      @NonNull Button tvClean, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivApp = ivApp;
    this.ivClose = ivClose;
    this.layoutBg = layoutBg;
    this.layoutMain = layoutMain;
    this.tvClean = tvClean;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseReportNew2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseReportNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater returns the parent
    // instead of the inflated view and bind would search the wrong tree. The parent is still
    // passed so the root receives layout params built for it.
    View root = inflater.inflate(R.layout.activity_use_report_new_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseReportNew2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its ID in id before searching, so a break from this block leaves id
    // holding the ID that was not found. Views are checked in field order, and only the first
    // absence is reported.
    missingId: {
      id = R.id.iv_app;
      ImageView ivApp = rootView.findViewById(id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_bg;
      LinearLayout layoutBg = rootView.findViewById(id);
      if (layoutBg == null) {
        break missingId;
      }

      FrameLayout layoutMain = (FrameLayout) rootView;

      id = R.id.tv_clean;
      Button tvClean = rootView.findViewById(id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityUseReportNew2Binding((FrameLayout) rootView, ivApp, ivClose, layoutBg,
          layoutMain, tvClean, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
