/*
 * Wraps the activity_report_setting layout, giving typed access to its day-report check box and
 * time text under a LinearLayout root. Either inflate overload builds the tree and passes its root
 * to bind, which finds both views and throws if either is absent.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityReportSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbDayReport;

  @NonNull
  public final TextView tvTime;

  private ActivityReportSettingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbDayReport, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cbDayReport = cbDayReport;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout root. Attaching, when requested, is done
    // with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportSettingBinding bind(@NonNull View rootView) {
    int id;
    // cbDayReport is checked first, so a layout missing both views reports R.id.cbDayReport and
    // never searches for tvTime.
    missingId: {
      id = R.id.cbDayReport;
      AppCompatCheckBox cbDayReport = rootView.findViewById(id);
      if (cbDayReport == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException here.
      return new ActivityReportSettingBinding((LinearLayout) rootView, cbDayReport, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
