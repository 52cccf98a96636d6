/*
 * Holds typed references into the view_permission_guide layout: two images, three text views, the
 * root overlay and a LinearLayout container. inflate builds the tree and passes it to bind. bind
 * looks up each child by id in a fixed order and only then calls the private constructor, so a
 * returned binding has no null field. Compared with the back-pop binding, it also looks up tvDesc
 * and tvName.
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

public final class ViewPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClosePermission;

  @NonNull
  public final AppCompatImageView ivStep;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTip;

  /**
   * Not looked up by id: it is the root cast to RelativeLayout, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout vgOverlay;

  @NonNull
  public final LinearLayout vgShow;

  private ViewPermissionGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClosePermission, @NonNull AppCompatImageView ivStep,
      @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull TextView tvTip,
      @NonNull RelativeLayout vgOverlay, @NonNull LinearLayout vgShow) {
    this.rootView = rootView;
    this.ivClosePermission = ivClosePermission;
    this.ivStep = ivStep;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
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
  public static ViewPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and no attach, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching, when requested, happens through the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPermissionGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null, so only one missing id is
      // reported. For example, if both tvDesc and vgShow are absent, the message names tvDesc.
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

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      RelativeLayout vgOverlay = (RelativeLayout) rootView;

      id = R.id.vgShow;
      LinearLayout vgShow = rootView.findViewById(id);
      if (vgShow == null) {
        break missingId;
      }

      return new ViewPermissionGuideBinding((RelativeLayout) rootView, ivClosePermission, ivStep,
          tvDesc, tvName, tvTip, vgOverlay, vgShow);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies exactly
    // which layout id was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
