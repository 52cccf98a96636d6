/*
 * Wraps the pop tip layout, a RelativeLayout root holding a confirm button, a content container,
 * content and title text views, and a background view. Both inflate overloads create the tree from
 * the layout resource and pass its root to bind. bind requires all five children, checks them in a
 * fixed order, and returns a binding only when none is missing. Unlike some other layouts, no
 * field here aliases the root.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutPopTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned from a generic findViewById, so a non-Button view under btn_confirm throws
   * ClassCastException in bind.
   */
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final TextView dialogContentText;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View vBg;

  private LayoutPopTipBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull LinearLayout dialogContent, @NonNull TextView dialogContentText,
      @NonNull TextView dialogTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.dialogContent = dialogContent;
    this.dialogContentText = dialogContentText;
    this.dialogTitle = dialogTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root that the caller must add to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params. addView
    // attaches the root, and a null parent with a true flag throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_pop_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopTipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = rootView.findViewById(id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_content_text;
      TextView dialogContentText = rootView.findViewById(id);
      if (dialogContentText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five lookups succeed, so a wrong root
      // type fails here with ClassCastException.
      return new LayoutPopTipBinding((RelativeLayout) rootView, btnConfirm, dialogContent,
          dialogContentText, dialogTitle, vBg);
    }
    // The message names the first missing view in the order btn_confirm, dialog_content,
    // dialog_content_text, dialog_title, v_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
