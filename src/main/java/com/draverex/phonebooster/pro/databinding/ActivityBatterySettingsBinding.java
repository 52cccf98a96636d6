/*
 * Wires the activity_battery_settings layout to typed fields for its root ScrollView and five
 * child views. Either inflate overload builds the view tree and hands it to bind. bind looks up
 * each child by ID and returns an instance only when all five are found; otherwise it throws,
 * naming the first ID that was missing. Callers may also call bind on a tree they inflated
 * themselves, as long as its root is a ScrollView.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.AEasyProgress;
import com.atn.smart.cleanmaster.R;

public final class ActivityBatterySettingsBinding implements ViewBinding {
  /**
   * Root of the tree that bind received, cast to ScrollView and exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox cbBattery;

  @NonNull
  public final AEasyProgress easyProgress;

  @NonNull
  public final LinearLayout layoutBattery;

  @NonNull
  public final LinearLayout layoutBatteryHint;

  @NonNull
  public final TextView tvBatteryThreshold;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityBatterySettingsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox cbBattery, @NonNull AEasyProgress easyProgress,
      @NonNull LinearLayout layoutBattery, @NonNull LinearLayout layoutBatteryHint,
      @NonNull TextView tvBatteryThreshold) {
    this.rootView = rootView;
    this.cbBattery = cbBattery;
    this.easyProgress = easyProgress;
    this.layoutBattery = layoutBattery;
    this.layoutBatteryHint = layoutBatteryHint;
    this.tvBatteryThreshold = tvBatteryThreshold;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Unparented inflate: with a null parent the root gets no layout params from a container, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityBatterySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatterySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. With attachment it
    // would return the parent, not the layout's own root, and bind needs that root. The parent
    // still supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_battery_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatterySettingsBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup leaves the labelled block with id still naming the view it wanted. For
    // example, if cb_battery and easyProgress are found but layout_battery is not, the message
    // names layout_battery and the two later lookups never run.
    missingId: {
      id = R.id.cb_battery;
      AppCompatCheckBox cbBattery = rootView.findViewById(id);
      if (cbBattery == null) {
        break missingId;
      }

      id = R.id.easyProgress;
      AEasyProgress easyProgress = rootView.findViewById(id);
      if (easyProgress == null) {
        break missingId;
      }

      id = R.id.layout_battery;
      LinearLayout layoutBattery = rootView.findViewById(id);
      if (layoutBattery == null) {
        break missingId;
      }

      id = R.id.layout_battery_hint;
      LinearLayout layoutBatteryHint = rootView.findViewById(id);
      if (layoutBatteryHint == null) {
        break missingId;
      }

      id = R.id.tv_battery_threshold;
      TextView tvBatteryThreshold = rootView.findViewById(id);
      if (tvBatteryThreshold == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ScrollView, for instance when bind is given
      // a view from another layout.
      return new ActivityBatterySettingsBinding((ScrollView) rootView, cbBattery, easyProgress,
          layoutBattery, layoutBatteryHint, tvBatteryThreshold);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
