/*
 * Binds the dialog_depth_clean layout, which has a title, a content text, a content container, a
 * FrameLayout, three text buttons and a checkbox. inflate builds the tree and passes it to bind.
 * bind checks the same ids as DialogCommonBinding plus cbText, in a fixed order, and reuses the
 * root as rlCommonDialog. The result is a holder of final references or a NullPointerException
 * naming the first id not found. getRoot exposes the top-level view.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogDepthCleanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnNormal;

  /**
   * This is the one view here that DialogCommonBinding lacks; it is an AppCompatCheckBox, so
   * checked state is read from this field.
   */
  @NonNull
  public final AppCompatCheckBox cbText;

  @NonNull
  public final FrameLayout layoutView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * This is the same object as the private rootView, assigned from the root in bind rather than
   * looked up.
   */
  @NonNull
  public final RelativeLayout rlCommonDialog;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogDepthCleanBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnNormal, @NonNull AppCompatCheckBox cbText,
      @NonNull FrameLayout layoutView, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlCommonDialog, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnNormal = btnNormal;
    this.cbText = cbText;
    this.layoutView = layoutView;
    this.llContent = llContent;
    this.rlCommonDialog = rlCommonDialog;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDepthCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only; with attachToParent true the view is added through
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static DialogDepthCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_depth_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDepthCleanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each id is written before its lookup, so when a break happens id identifies the view that
    // failed; with several missing, the earliest in this order is reported.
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

      id = R.id.btn_normal;
      TextView btnNormal = rootView.findViewById(id);
      if (btnNormal == null) {
        break missingId;
      }

      id = R.id.cbText;
      AppCompatCheckBox cbText = rootView.findViewById(id);
      if (cbText == null) {
        break missingId;
      }

      id = R.id.layoutView;
      FrameLayout layoutView = rootView.findViewById(id);
      if (layoutView == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // Casting the root replaces a lookup; a layout whose top element is not a RelativeLayout
      // throws ClassCastException here, after six lookups have passed.
      RelativeLayout rlCommonDialog = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All ten constructor arguments are non-null at this point, which is what makes the @NonNull
      // fields hold.
      return new DialogDepthCleanBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          btnNormal, cbText, layoutView, llContent, rlCommonDialog, tvContent, tvTitle);
    }
    // Example: if cbText is missing, id remains R.id.cbText and the exception message ends with
    // "package:id/cbText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
