/*
 * Binds the carousel layout, rooted at a RelativeLayout, to its one image view. The
 * single-argument inflate gives no parent. The three-argument one may add the root to a parent
 * after inflation. Both hand the inflated root to bind, which looks for iv_switch_pic and, if it
 * is absent, throws a NullPointerException naming that id.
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

public final class LayoutAccelerateCarouseViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSwitchPic;

  private LayoutAccelerateCarouseViewBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutAccelerateCarouseViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root inflates without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccelerateCarouseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching here would make inflate return the
    // parent, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.layout_accelerate_carouse_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccelerateCarouseViewBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_switch_pic;
      AppCompatImageView ivSwitchPic = rootView.findViewById(id);
      if (ivSwitchPic == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new LayoutAccelerateCarouseViewBinding((RelativeLayout) rootView, ivSwitchPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
