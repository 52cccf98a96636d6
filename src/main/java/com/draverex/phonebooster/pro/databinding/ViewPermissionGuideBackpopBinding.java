/*
 * Wraps an inflated view_permission_guide_backpop tree so callers reach its close icon, step
 * image, tip text and show container through typed fields instead of repeated lookups. Callers
 * either use inflate, which builds the tree and passes it to bind, or call bind directly on a tree
 * they already hold. Both paths end in the private constructor, and only after every lookup has
 * succeeded. The root doubles as the overlay, so getRoot and vgOverlay return the same
 * RelativeLayout.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ViewPermissionGuideBackpopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClosePermission;

  @NonNull
  public final AppCompatImageView ivStep;

  @NonNull
  public final TextView tvTip;

  /**
   * No lookup backs this field: bind assigns the root view itself to it.
   */
  @NonNull
  public final RelativeLayout vgOverlay;

  @NonNull
  public final LinearLayout vgShow;

  private ViewPermissionGuideBackpopBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClosePermission, @NonNull AppCompatImageView ivStep,
      @NonNull TextView tvTip, @NonNull RelativeLayout vgOverlay, @NonNull LinearLayout vgShow) {
    this.rootView = rootView;
    this.ivClosePermission = ivClosePermission;
    this.ivStep = ivStep;
    this.tvTip = tvTip;
    this.vgOverlay = vgOverlay;
    this.vgShow = vgShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPermissionGuideBackpopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPermissionGuideBackpopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so the parent only
    // supplies layout params here and the addView below does the attaching. Passing attachToParent
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_permission_guide_backpop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPermissionGuideBackpopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivClosePermission;
      AppCompatImageView ivClosePermission = rootView.findViewById(id);
      if (ivClosePermission == null) {
        break missingId;
      }

      id = R.id.ivStep;
      AppCompatImageView ivStep = rootView.findViewById(id);
      if (ivStep == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // This cast runs before the vgShow lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when vgShow is missing as well.
      RelativeLayout vgOverlay = (RelativeLayout) rootView;

      id = R.id.vgShow;
      LinearLayout vgShow = rootView.findViewById(id);
      if (vgShow == null) {
        break missingId;
      }

      return new ViewPermissionGuideBackpopBinding((RelativeLayout) rootView, ivClosePermission,
          ivStep, tvTip, vgOverlay, vgShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
