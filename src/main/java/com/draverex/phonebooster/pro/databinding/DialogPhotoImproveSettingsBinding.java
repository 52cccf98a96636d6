/*
 * Binds the views of the photo-improve settings dialog layout to typed fields, so callers reach
 * them without repeated lookups. Both inflate overloads inflate the layout and hand the result to
 * bind, which can also be called directly on a view that already holds this layout. bind looks up
 * every required child by id and stops at the first one that is missing with a
 * NullPointerException naming it. Only after all lookups succeed does it call the private
 * constructor, so every field of a returned instance refers to a real view.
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

public final class DialogPhotoImproveSettingsBinding implements ViewBinding {
  /**
   * This is the outermost view of the layout and the same object as rlUpdateTemperatureDialog,
   * because bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * ivSet1 through ivSet4 are four separate image views, and bind fails if any one of their ids is
   * absent.
   */
  @NonNull
  public final AppCompatImageView ivSet1;

  @NonNull
  public final AppCompatImageView ivSet2;

  @NonNull
  public final AppCompatImageView ivSet3;

  @NonNull
  public final AppCompatImageView ivSet4;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlUpdateTemperatureDialog;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind has already
   * checked each argument for null.
   */
  private DialogPhotoImproveSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivSet1, @NonNull AppCompatImageView ivSet2,
      @NonNull AppCompatImageView ivSet3, @NonNull AppCompatImageView ivSet4,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlUpdateTemperatureDialog,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.ivSet1 = ivSet1;
    this.ivSet2 = ivSet2;
    this.ivSet3 = ivSet3;
    this.ivSet4 = ivSet4;
    this.llContent = llContent;
    this.rlUpdateTemperatureDialog = rlUpdateTemperatureDialog;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoImproveSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root gets no layout params from a container
    // and stays unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoImproveSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, but a non-null parent still
    // supplies its layout params; the root is attached through addView only when the caller asks.
    View root = inflater.inflate(R.layout.dialog_photo_improve_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoImproveSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one jumps to the error below.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed, and
    // the message below relies on that.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSet1;
      AppCompatImageView ivSet1 = rootView.findViewById(id);
      if (ivSet1 == null) {
        break missingId;
      }

      id = R.id.ivSet2;
      AppCompatImageView ivSet2 = rootView.findViewById(id);
      if (ivSet2 == null) {
        break missingId;
      }

      id = R.id.ivSet3;
      AppCompatImageView ivSet3 = rootView.findViewById(id);
      if (ivSet3 == null) {
        break missingId;
      }

      id = R.id.ivSet4;
      AppCompatImageView ivSet4 = rootView.findViewById(id);
      if (ivSet4 == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup or null check is needed, but the cast
      // throws ClassCastException if bind gets a view that is not a RelativeLayout.
      RelativeLayout rlUpdateTemperatureDialog = (RelativeLayout) rootView;

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPhotoImproveSettingsBinding((RelativeLayout) rootView, btnCancel,
          btnConfirm, ivClose, ivSet1, ivSet2, ivSet3, ivSet4, llContent,
          rlUpdateTemperatureDialog, tvDesc, tvTitle);
    }
    // For example, if btn_confirm is absent, id still holds R.id.btn_confirm, and the message ends
    // with that id's full resource name in the form package:id/btn_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
