/*
 * Holds typed references to the four child views of R.layout.layout_auto_junk_time_set, whose root
 * is a RelativeLayout. Both inflate overloads end in bind, and bind is also usable on a root
 * inflated elsewhere. An instance exists only after every child has been found.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutAutoJunkTimeSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat cbSwitch;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final AppCompatCheckBox selectBox;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so every instance comes from bind, which has already checked each reference is
   * non-null.
   */
  private LayoutAutoJunkTimeSetBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat cbSwitch, @NonNull LinearLayout llTime,
      @NonNull AppCompatCheckBox selectBox, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cbSwitch = cbSwitch;
    this.llTime = llTime;
    this.selectBox = selectBox;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoJunkTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so the inflater returns the layout's own root
   * rather than parent, while parent still supplies layout params. The root is then added by hand,
   * so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static LayoutAutoJunkTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_auto_junk_time_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing id in lookup order is reported: if both selectBox and tvTime were
   * absent, the message names selectBox. A root that is not a RelativeLayout, or a child of
   * another type, fails with ClassCastException instead.
   */
  @NonNull
  public static LayoutAutoJunkTimeSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_switch;
      SwitchCompat cbSwitch = (SwitchCompat) rootView.findViewById(id);
      if (cbSwitch == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = (LinearLayout) rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.selectBox;
      AppCompatCheckBox selectBox = (AppCompatCheckBox) rootView.findViewById(id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new LayoutAutoJunkTimeSetBinding((RelativeLayout) rootView, cbSwitch, llTime,
          selectBox, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
