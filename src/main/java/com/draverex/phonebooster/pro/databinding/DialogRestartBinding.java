/*
 * Binds the dialog_restart layout to typed fields so callers reach its buttons, texts and
 * containers without repeated lookups. Both inflate overloads end in bind, which resolves each
 * child from the inflated root and passes the set to the private constructor, after which the
 * references never change. The root must be a RelativeLayout, and that same root object is exposed
 * both through getRoot and through vgWrapper.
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

public final class DialogRestartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRestartCancel;

  @NonNull
  public final TextView btnRestartConfirm;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final TextView dialogRestartText;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Same instance as rootView, because bind casts the root itself instead of looking up a child,
   * so changes made through either reference act on one view.
   */
  @NonNull
  public final RelativeLayout vgWrapper;

  private DialogRestartBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnRestartCancel, @NonNull TextView btnRestartConfirm,
      @NonNull LinearLayout dialogContent, @NonNull TextView dialogRestartText,
      @NonNull TextView dialogTitle, @NonNull RelativeLayout vgWrapper) {
    this.rootView = rootView;
    this.btnRestartCancel = btnRestartCancel;
    this.btnRestartConfirm = btnRestartConfirm;
    this.dialogContent = dialogContent;
    this.dialogRestartText = dialogRestartText;
    this.dialogTitle = dialogTitle;
    this.vgWrapper = vgWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRestartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so the root
    // keeps only the sizes its own layout declares and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRestartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout parameters for the root; attaching stays
    // false here and is done through addView instead, so the root view itself, not the parent, is
    // what reaches bind.
    View root = inflater.inflate(R.layout.dialog_restart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRestartBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnRestartCancel;
      TextView btnRestartCancel = (TextView) rootView.findViewById(id);
      if (btnRestartCancel == null) {
        break missingId;
      }

      id = R.id.btnRestartConfirm;
      TextView btnRestartConfirm = (TextView) rootView.findViewById(id);
      if (btnRestartConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = (LinearLayout) rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_restart_text;
      TextView dialogRestartText = (TextView) rootView.findViewById(id);
      if (dialogRestartText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = (TextView) rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      // No lookup is needed for this field; a root that is not a RelativeLayout throws
      // ClassCastException here, after all five lookups have succeeded, rather than the
      // missing-view error.
      RelativeLayout vgWrapper = (RelativeLayout) rootView;

      return new DialogRestartBinding((RelativeLayout) rootView, btnRestartCancel,
          btnRestartConfirm, dialogContent, dialogRestartText, dialogTitle, vgWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
