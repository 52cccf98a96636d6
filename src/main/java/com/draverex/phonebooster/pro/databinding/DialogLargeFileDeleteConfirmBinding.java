/*
 * Gives typed access to the dialog_large_file_delete_confirm layout: cancel and confirm TextViews,
 * title and content texts, an image, a container and a label sharing the no_longer_remind name,
 * and a content LinearLayout, all under a RelativeLayout root. Both inflate overloads pass through
 * bind, which requires every one of the eight children before constructing the holder. No field
 * aliases the root, which callers reach through getRoot.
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

public final class DialogLargeFileDeleteConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatImageView ivNoLongerRemind;

  @NonNull
  public final LinearLayout layoutNoLongerRemind;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvNoLongerRemind;

  private DialogLargeFileDeleteConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TextView dialogContent,
      @NonNull TextView dialogTitle, @NonNull AppCompatImageView ivNoLongerRemind,
      @NonNull LinearLayout layoutNoLongerRemind, @NonNull LinearLayout llContent,
      @NonNull TextView tvNoLongerRemind) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.ivNoLongerRemind = ivNoLongerRemind;
    this.layoutNoLongerRemind = layoutNoLongerRemind;
    this.llContent = llContent;
    this.tvNoLongerRemind = tvNoLongerRemind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLargeFileDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLargeFileDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false; attaching is done below by addView and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_large_file_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLargeFileDeleteConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and each null check exits the block with id left on the ID
    // just searched; for example, a layout lacking both iv_no_longer_remind and
    // tv_no_longer_remind reports only iv_no_longer_remind.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = (TextView) rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_no_longer_remind;
      // The found view is cast to AppCompatImageView, so a plain ImageView under this ID fails
      // with ClassCastException rather than the missing-view error.
      AppCompatImageView ivNoLongerRemind = (AppCompatImageView) rootView.findViewById(id);
      if (ivNoLongerRemind == null) {
        break missingId;
      }

      id = R.id.layout_no_longer_remind;
      LinearLayout layoutNoLongerRemind = (LinearLayout) rootView.findViewById(id);
      if (layoutNoLongerRemind == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_no_longer_remind;
      TextView tvNoLongerRemind = (TextView) rootView.findViewById(id);
      if (tvNoLongerRemind == null) {
        break missingId;
      }

      // Constructed only after all eight lookups succeed, which is what lets every field be
      // declared NonNull; the root cast requires a RelativeLayout at the top of the layout.
      return new DialogLargeFileDeleteConfirmBinding((RelativeLayout) rootView, btnCancel,
          btnConfirm, dialogContent, dialogTitle, ivNoLongerRemind, layoutNoLongerRemind, llContent,
          tvNoLongerRemind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Converts the numeric ID into its resource name so the exception identifies the view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
