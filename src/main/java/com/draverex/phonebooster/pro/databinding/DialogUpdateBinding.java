/*
 * Binds the views of the dialog_update layout to typed fields. An inflate overload builds the tree
 * and hands its root to bind. bind resolves nine required children in a fixed order and stops at
 * the first missing one with a NullPointerException naming it. Otherwise it returns an instance
 * whose final fields hold the root and every child. The layout id and most view ids come from
 * com.atn.smart.cleanmaster.R, and content's id comes from the imported R.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sg.bigo.ads.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivHeader;

  /**
   * Holds a LinearLayout, so bind's cast requires the view with this id to be one.
   */
  @NonNull
  public final LinearLayout tvNextTime;

  @NonNull
  public final TextView tvSubTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvVn;

  @NonNull
  public final LinearLayout vgDialog;

  private DialogUpdateBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView ivHeader, @NonNull LinearLayout tvNextTime, @NonNull TextView tvSubTip,
      @NonNull TextView tvTip, @NonNull TextView tvUpdate, @NonNull TextView tvUpdateContent,
      @NonNull TextView tvVn, @NonNull LinearLayout vgDialog) {
    this.rootView = rootView;
    this.content = content;
    this.ivHeader = ivHeader;
    this.tvNextTime = tvNextTime;
    this.tvSubTip = tvSubTip;
    this.tvTip = tvTip;
    this.tvUpdate = tvUpdate;
    this.tvUpdateContent = tvUpdateContent;
    this.tvVn = tvVn;
    this.vgDialog = vgDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so that inflate returns the layout root instead of the
    // parent. The root is then added by hand, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(com.atn.smart.cleanmaster.R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the first view that
    // was not found.
    missingId: {
      // The content id comes from the ad library's resources.
      id = R.id.content;
      LinearLayout content = (LinearLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.iv_header;
      ImageView ivHeader = (ImageView) rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tvNextTime;
      LinearLayout tvNextTime = (LinearLayout) rootView.findViewById(id);
      if (tvNextTime == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tv_sub_tip;
      TextView tvSubTip = (TextView) rootView.findViewById(id);
      if (tvSubTip == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tvUpdate;
      TextView tvUpdate = (TextView) rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tvUpdateContent;
      TextView tvUpdateContent = (TextView) rootView.findViewById(id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tv_vn;
      TextView tvVn = (TextView) rootView.findViewById(id);
      if (tvVn == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.vgDialog;
      LinearLayout vgDialog = (LinearLayout) rootView.findViewById(id);
      if (vgDialog == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed. A root that is not a RelativeLayout
      // therefore raises ClassCastException rather than the missing-view error.
      return new DialogUpdateBinding((RelativeLayout) rootView, content, ivHeader, tvNextTime,
          tvSubTip, tvTip, tvUpdate, tvUpdateContent, tvVn, vgDialog);
    }
    // Example: if content, iv_header, tvNextTime and tv_sub_tip are found but tv_tip is not, id
    // still holds R.id.tv_tip, and its package:type/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
