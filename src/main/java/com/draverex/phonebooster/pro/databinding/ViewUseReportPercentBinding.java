/*
 * Binds the view_use_report_percent layout, a FrameLayout root holding an icon, a LinearLayout
 * data container, a charting-library PieChart and two TextViews. The inflate overloads create the
 * view tree and hand its root to bind. bind resolves each child by id in a fixed order and either
 * returns a binding holding all five or throws naming the first one absent.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;
import com.github.mikephil.charting.charts.PieChart;

public final class ViewUseReportPercentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final PieChart pie;

  @NonNull
  public final TextView txvPercentage;

  @NonNull
  public final TextView txvUse;

  private ViewUseReportPercentBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llData, @NonNull PieChart pie, @NonNull TextView txvPercentage,
      @NonNull TextView txvUse) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llData = llData;
    this.pie = pie;
    this.txvPercentage = txvPercentage;
    this.txvUse = txvUse;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUseReportPercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUseReportPercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so the root, not the parent, comes back and can be passed to
    // bind; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_use_report_percent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUseReportPercentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view's
    // id. For example, if pie is missing after ivIcon and llData were found, R.id.pie is reported
    // and the views already found are dropped.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = rootView.findViewById(id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.pie;
      PieChart pie = rootView.findViewById(id);
      if (pie == null) {
        break missingId;
      }

      id = R.id.txvPercentage;
      TextView txvPercentage = rootView.findViewById(id);
      if (txvPercentage == null) {
        break missingId;
      }

      id = R.id.txvUse;
      TextView txvUse = rootView.findViewById(id);
      if (txvUse == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a FrameLayout for the cast
      // to pass.
      return new ViewUseReportPercentBinding((FrameLayout) rootView, ivIcon, llData, pie,
          txvPercentage, txvUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
