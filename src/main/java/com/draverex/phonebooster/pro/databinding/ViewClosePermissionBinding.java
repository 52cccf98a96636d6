/*
 * Binds the view_close_permission layout to typed references for its close button, checkbox, hand
 * image, two text views and an inner container. inflate creates the tree, optionally attaches it
 * to a parent and passes the root to bind. bind looks up the six views in a fixed order and stores
 * them with the root, which it casts to ConstraintLayout. If a lookup returns null, it throws
 * NullPointerException naming that view's resource id.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ViewClosePermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnCloseGuide;

  @NonNull
  public final AppCompatCheckBox guideSwitch;

  @NonNull
  public final AppCompatImageView imgHand;

  @NonNull
  public final TextView tvPermissionName;

  @NonNull
  public final TextView tvTop;

  /**
   * A separate ConstraintLayout found by id inside the tree, not the root itself.
   */
  @NonNull
  public final ConstraintLayout vgShow;

  private ViewClosePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnCloseGuide, @NonNull AppCompatCheckBox guideSwitch,
      @NonNull AppCompatImageView imgHand, @NonNull TextView tvPermissionName,
      @NonNull TextView tvTop, @NonNull ConstraintLayout vgShow) {
    this.rootView = rootView;
    this.btnCloseGuide = btnCloseGuide;
    this.guideSwitch = guideSwitch;
    this.imgHand = imgHand;
    this.tvPermissionName = tvPermissionName;
    this.tvTop = tvTop;
    this.vgShow = vgShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClosePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClosePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at this call so it can be done below only when requested.
    View root = inflater.inflate(R.layout.view_close_permission, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClosePermissionBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so on failure id names the first absent view; for
    // example, if btnCloseGuide and guideSwitch exist but img_hand does not, the message names
    // img_hand.
    missingId: {
      id = R.id.btnCloseGuide;
      AppCompatImageView btnCloseGuide = (AppCompatImageView) rootView.findViewById(id);
      if (btnCloseGuide == null) {
        break missingId;
      }

      id = R.id.guideSwitch;
      // The cast throws ClassCastException if the view with this id is not an AppCompatCheckBox or
      // a subclass of it.
      AppCompatCheckBox guideSwitch = (AppCompatCheckBox) rootView.findViewById(id);
      if (guideSwitch == null) {
        break missingId;
      }

      id = R.id.img_hand;
      AppCompatImageView imgHand = (AppCompatImageView) rootView.findViewById(id);
      if (imgHand == null) {
        break missingId;
      }

      id = R.id.tv_permission_name;
      TextView tvPermissionName = (TextView) rootView.findViewById(id);
      if (tvPermissionName == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = (TextView) rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.vgShow;
      ConstraintLayout vgShow = (ConstraintLayout) rootView.findViewById(id);
      if (vgShow == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level view to be a ConstraintLayout.
      return new ViewClosePermissionBinding((ConstraintLayout) rootView, btnCloseGuide, guideSwitch,
          imgHand, tvPermissionName, tvTop, vgShow);
    }
    // The resource name gives the full package:type/entry form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
