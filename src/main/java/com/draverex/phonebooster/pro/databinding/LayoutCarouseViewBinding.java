/*
 * Wraps R.layout.layout_carouse_view, a RelativeLayout with a single AppCompatImageView, exposing
 * that image as ivSwitchPic. Inflation and binding of an existing root both go through bind.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutCarouseViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSwitchPic;

  private LayoutCarouseViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSwitchPic) {
    this.rootView = rootView;
    this.ivSwitchPic = ivSwitchPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarouseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating without attaching returns the layout root itself, and addView then attaches it only
   * on request. A null parent is allowed only when attachToParent is false.
   */
  @NonNull
  public static LayoutCarouseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_carouse_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarouseViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_switch_pic;
      AppCompatImageView ivSwitchPic = (AppCompatImageView) rootView.findViewById(id);
      if (ivSwitchPic == null) {
        break missingId;
      }

      return new LayoutCarouseViewBinding((RelativeLayout) rootView, ivSwitchPic);
    }
    // Reached only when the single lookup fails, so the id named here is always iv_switch_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
