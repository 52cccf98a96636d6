/*
 * Binds layout activity_use_report_new to an object with typed references to its views: a
 * PieChart, an app icon and name, percentage and use-time texts, a title, a close image and a
 * clean button. The inflate overloads create the tree and forward its root to bind, while bind
 * alone serves a tree that is already built. bind resolves every field in one pass, so callers
 * never search the hierarchy themselves and a layout that lacks a required view fails at binding
 * time, not on first use.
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

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.atn.smart.cleanmaster.R;
import com.github.mikephil.charting.charts.PieChart;

public final class ActivityUseReportNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutBg;

  /**
   * Points at the root itself, not at a child, because bind casts rootView into it.
   */
  @NonNull
  public final FrameLayout layoutMain;

  @NonNull
  public final PieChart pie1;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvAppPercent;

  @NonNull
  public final Button tvClean;

  @NonNull
  public final TextView tvOtherPercent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUseTime;

  /**
   * Declared as SemiBoldTextView, so the matching XML element must be that class or extend it. A
   * plain TextView there would fail the implicit cast in bind.
   */
  @NonNull
  public final SemiBoldTextView txvPercentage;

  private ActivityUseReportNewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivClose, @NonNull LinearLayout layoutBg,
      @NonNull FrameLayout layoutMain, @NonNull PieChart pie1, @NonNull LinearLayout topLl,
      @NonNull TextView tvApp, @NonNull TextView tvAppPercent, @NonNull Button tvClean,
      @NonNull TextView tvOtherPercent, @NonNull TextView tvTitle, @NonNull TextView tvUseTime,
      @NonNull SemiBoldTextView txvPercentage) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.ivClose = ivClose;
    this.layoutBg = layoutBg;
    this.layoutMain = layoutMain;
    this.pie1 = pie1;
    this.topLl = topLl;
    this.tvApp = tvApp;
    this.tvAppPercent = tvAppPercent;
    this.tvClean = tvClean;
    this.tvOtherPercent = tvOtherPercent;
    this.tvTitle = tvTitle;
    this.tvUseTime = tvUseTime;
    this.txvPercentage = txvPercentage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseReportNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching. The root's own layout_ attributes go
    // unused until it is added somewhere with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseReportNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets LayoutInflater attach, since in that mode it returns the parent. The parent is
    // given only so the root's LayoutParams match it, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_use_report_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseReportNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labelled block through any break skips the constructor and reaches the
    // exception. Because each ID is written to id just before its lookup, id at that point
    // identifies the first missing view in this order, from iv_app_icon to txvPercentage.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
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

      // A cast, not a search: id is unchanged here, and a root that is not a FrameLayout yields
      // ClassCastException.
      FrameLayout layoutMain = (FrameLayout) rootView;

      id = R.id.pie1;
      PieChart pie1 = rootView.findViewById(id);
      if (pie1 == null) {
        break missingId;
      }

      id = R.id.top_ll;
      LinearLayout topLl = rootView.findViewById(id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.tv_app;
      TextView tvApp = rootView.findViewById(id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tv_app_percent;
      TextView tvAppPercent = rootView.findViewById(id);
      if (tvAppPercent == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      Button tvClean = rootView.findViewById(id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_other_percent;
      TextView tvOtherPercent = rootView.findViewById(id);
      if (tvOtherPercent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_use_time;
      TextView tvUseTime = rootView.findViewById(id);
      if (tvUseTime == null) {
        break missingId;
      }

      id = R.id.txvPercentage;
      SemiBoldTextView txvPercentage = rootView.findViewById(id);
      if (txvPercentage == null) {
        break missingId;
      }

      return new ActivityUseReportNewBinding((FrameLayout) rootView, ivAppIcon, ivClose, layoutBg,
          layoutMain, pie1, topLl, tvApp, tvAppPercent, tvClean, tvOtherPercent, tvTitle, tvUseTime,
          txvPercentage);
    }
    // Builds the message from the resource name, such as package:id/tv_use_time, so a missing view
    // is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
