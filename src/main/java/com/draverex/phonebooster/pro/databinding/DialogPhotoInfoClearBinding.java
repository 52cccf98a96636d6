/*
 * Binds the views of the photo info clear dialog layout to typed fields for its three buttons, its
 * content containers and its two texts. inflate inflates the layout, optionally adds it to a
 * parent and then calls bind. bind checks each required id in a fixed order and throws on the
 * first one missing. A returned instance therefore always holds non-null views.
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
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogPhotoInfoClearBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnNormal;

  /**
   * layoutView is a FrameLayout inside the dialog, and bind fails if its id is absent like any
   * other required view.
   */
  @NonNull
  public final FrameLayout layoutView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * This field is the root view itself, so it is always the same object as rootView.
   */
  @NonNull
  public final RelativeLayout rlCommonDialog;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogPhotoInfoClearBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TextView btnNormal,
      @NonNull FrameLayout layoutView, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlCommonDialog, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnNormal = btnNormal;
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
  public static DialogPhotoInfoClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoInfoClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, but attaching waits for the explicit addView so the
    // binding is built the same way whether or not the view is attached.
    View root = inflater.inflate(R.layout.dialog_photo_info_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoInfoClearBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one jumps to the error below.
    int id;
    // The lookup order is btn_cancel, btn_confirm, btn_normal, layoutView, ll_content, tv_content,
    // then tv_title, and only the first missing id in that order is reported.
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

      // The cast relies on the layout root being a RelativeLayout; any other root type throws
      // ClassCastException here.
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

      return new DialogPhotoInfoClearBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          btnNormal, layoutView, llContent, rlCommonDialog, tvContent, tvTitle);
    }
    // For example, if both tv_content and tv_title are missing, tv_content is checked first, so
    // only its resource name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
