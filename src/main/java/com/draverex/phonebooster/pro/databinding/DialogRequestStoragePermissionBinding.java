/*
 * Binds the storage permission request dialog layout, whose root is a FrameLayout, to fields for
 * its buttons, title texts and an image. inflate inflates the layout and passes it to bind. bind
 * first takes the root as bg and then looks up the five child ids in order, throwing a
 * NullPointerException that names the first one missing. Only then does it build the instance, so
 * every field is non-null.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogRequestStoragePermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bg is the root FrameLayout itself, so it and getRoot always return the same object.
   */
  @NonNull
  public final FrameLayout bg;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogTitleDesc;

  @NonNull
  public final AppCompatImageView ivPermisson;

  private DialogRequestStoragePermissionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bg, @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull TextView dialogTitle, @NonNull TextView dialogTitleDesc,
      @NonNull AppCompatImageView ivPermisson) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.dialogTitle = dialogTitle;
    this.dialogTitleDesc = dialogTitleDesc;
    this.ivPermisson = ivPermisson;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestStoragePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestStoragePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that the inflated root, not the parent, reaches bind; the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_request_storage_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestStoragePermissionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before a missing-view error can be reported.
      FrameLayout bg = (FrameLayout) rootView;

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

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_title_desc;
      TextView dialogTitleDesc = rootView.findViewById(id);
      if (dialogTitleDesc == null) {
        break missingId;
      }

      id = R.id.iv_permisson;
      AppCompatImageView ivPermisson = rootView.findViewById(id);
      if (ivPermisson == null) {
        break missingId;
      }

      // rootView and bg receive the same view, cast twice.
      return new DialogRequestStoragePermissionBinding((FrameLayout) rootView, bg, btnCancel,
          btnConfirm, dialogTitle, dialogTitleDesc, ivPermisson);
    }
    // For example, if only iv_permisson is absent, the four text lookups pass, id ends as
    // R.id.iv_permisson, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
