/*
 * Binds widget_lock_setting_view, a RelativeLayout root with an image child and a text child. The
 * inflate overloads create the tree and pass its root to bind. bind requires both children and
 * returns a binding only when each is found.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class WidgetLockSettingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView settingLockImg;

  @NonNull
  public final TextView settingLockText;

  private WidgetLockSettingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView settingLockImg, @NonNull TextView settingLockText) {
    this.rootView = rootView;
    this.settingLockImg = settingLockImg;
    this.settingLockText = settingLockText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLockSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLockSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root. The parent
    // only supplies layout params, and addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.widget_lock_setting_view, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLockSettingViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // setting_lock_img is checked first, so when both children are absent the exception names
      // setting_lock_img.
      id = R.id.setting_lock_img;
      AppCompatImageView settingLockImg = rootView.findViewById(id);
      if (settingLockImg == null) {
        break missingId;
      }

      id = R.id.setting_lock_text;
      TextView settingLockText = rootView.findViewById(id);
      if (settingLockText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new WidgetLockSettingViewBinding((RelativeLayout) rootView, settingLockImg,
          settingLockText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
