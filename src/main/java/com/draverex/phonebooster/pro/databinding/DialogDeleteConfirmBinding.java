/*
 * Binds the dialog_delete_confirm layout, which has a title, a title description, a content
 * container and cancel and confirm text buttons. The inflate overloads build the tree and call
 * bind. bind resolves five ids in order and returns a holder whose fields never change, or throws
 * a NullPointerException carrying the first missing id's resource name. Unlike some sibling
 * bindings, the root is not exposed as a separate public field, only through getRoot.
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
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogDeleteConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView dialogTitleDesc;

  /**
   * The constructor is private, so instances come only from bind after every view reference has
   * been checked as non-null.
   */
  private DialogDeleteConfirmBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull LinearLayout dialogContent,
      @NonNull TextView dialogTitle, @NonNull TextView dialogTitleDesc) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
    this.dialogTitleDesc = dialogTitleDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false during inflation; the later addView is the only attaching step
   * and requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogDeleteConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_delete_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Order of checks: btn_cancel, btn_confirm, dialog_content, dialog_title, dialog_title_desc.
    // id records the current lookup so a break reports it.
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

      id = R.id.dialog_content;
      LinearLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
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

      // The root is cast to RelativeLayout only at this point; a different root type throws
      // ClassCastException.
      return new DialogDeleteConfirmBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          dialogContent, dialogTitle, dialogTitleDesc);
    }
    // If dialog_content is absent, id is R.id.dialog_content here, and the thrown message names
    // "package:id/dialog_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
