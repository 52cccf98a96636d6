/*
 * Gives typed access to the dialog_imageclean_delete_tip layout: two button TextViews, a checkbox,
 * a content LinearLayout, title and content texts, and the RelativeLayout root. Callers inflate,
 * or bind an already inflated view; bind looks up six children in order and fails on the first
 * absent one. The holder's references are final, so one instance always describes the same view
 * tree for its whole life.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogImagecleanDeleteTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final AppCompatCheckBox cbNotdisturb;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlCommonDialog;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogImagecleanDeleteTipBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm,
      @NonNull AppCompatCheckBox cbNotdisturb, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlCommonDialog, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cbNotdisturb = cbNotdisturb;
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
  public static DialogImagecleanDeleteTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller places getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagecleanDeleteTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so parent must be non-null
    // when attachToParent is true, and bind runs in both cases.
    View root = inflater.inflate(R.layout.dialog_imageclean_delete_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagecleanDeleteTipBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds the ID that was just missing; if
    // btn_cancel is found but btn_confirm is not, the message names btn_confirm.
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

      id = R.id.cbNotdisturb;
      AppCompatCheckBox cbNotdisturb = (AppCompatCheckBox) rootView.findViewById(id);
      if (cbNotdisturb == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // rlCommonDialog is not searched for: it is the root view cast to RelativeLayout, so it and
      // getRoot return the same object.
      RelativeLayout rlCommonDialog = (RelativeLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for the private root field; a root of another type throws
      // ClassCastException here and never reaches the missing-ID message.
      return new DialogImagecleanDeleteTipBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          cbNotdisturb, llContent, rlCommonDialog, tvContent, tvTitle);
    }
    // Reached only through a break, so id is always one of the six looked-up IDs and never
    // uninitialised.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
