package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draverex.android.battery.widget.picker.WheelPicker;
import com.atn.smart.cleanmaster.R;

public final class DialogTimePickerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView bgTimePicker;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView confirmBtn;

  /**
   * bind casts the hourPicker view to WheelPicker, so the layout element must be that class or a
   * subclass; minutePicker has the same requirement.
   */
  @NonNull
  public final WheelPicker hourPicker;

  @NonNull
  public final ConstraintLayout lyTimePicker;

  @NonNull
  public final WheelPicker minutePicker;

  private DialogTimePickerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView bgTimePicker, @NonNull TextView cancelBtn,
      @NonNull TextView confirmBtn, @NonNull WheelPicker hourPicker,
      @NonNull ConstraintLayout lyTimePicker, @NonNull WheelPicker minutePicker) {
    this.rootView = rootView;
    this.bgTimePicker = bgTimePicker;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.hourPicker = hourPicker;
    this.lyTimePicker = lyTimePicker;
    this.minutePicker = minutePicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate; the caller is responsible for adding the root to a dialog or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters here; attachment is a separate
    // addView step so the inflated root is what bind sees.
    View root = inflater.inflate(R.layout.dialog_time_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bg_time_picker;
      AppCompatImageView bgTimePicker = (AppCompatImageView) rootView.findViewById(id);
      if (bgTimePicker == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      TextView cancelBtn = (TextView) rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = (TextView) rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      // These IDs mix styles (hourPicker, minutePicker beside snake_case ones), and each string
      // must match the layout exactly for the generated R.id field to exist.
      id = R.id.hourPicker;
      WheelPicker hourPicker = (WheelPicker) rootView.findViewById(id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.ly_time_picker;
      ConstraintLayout lyTimePicker = (ConstraintLayout) rootView.findViewById(id);
      if (lyTimePicker == null) {
        break missingId;
      }

      id = R.id.minutePicker;
      WheelPicker minutePicker = (WheelPicker) rootView.findViewById(id);
      if (minutePicker == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six lookups succeed, so a root of
      // another type fails with ClassCastException instead of the missing-view message.
      return new DialogTimePickerLayoutBinding((RelativeLayout) rootView, bgTimePicker, cancelBtn,
          confirmBtn, hourPicker, lyTimePicker, minutePicker);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the missing view rather than printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
