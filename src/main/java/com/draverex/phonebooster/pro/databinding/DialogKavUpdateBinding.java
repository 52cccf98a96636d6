/*
 * Gives typed access to the dialog_kav_update layout, whose root is a LinearLayout holding three
 * button TextViews, three inner LinearLayouts, a LoadingView and a content TextView. inflate
 * creates the tree and bind resolves the children in order, stopping at the first absent ID. One
 * field, rlUpdateKavDialog, is the root itself, so callers that change it are changing the same
 * view getRoot returns, despite a prefix matching the RelativeLayout fields of sibling bindings.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.LoadingView;
import com.atn.smart.cleanmaster.R;

public final class DialogKavUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnKnow;

  @NonNull
  public final LinearLayout llBom2Btn;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LoadingView lottieAnimLoading;

  @NonNull
  public final LinearLayout rlUpdateKavDialog;

  @NonNull
  public final TextView tvContent;

  private DialogKavUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnKnow, @NonNull LinearLayout llBom2Btn,
      @NonNull LinearLayout llResult, @NonNull LinearLayout llScan,
      @NonNull LoadingView lottieAnimLoading, @NonNull LinearLayout rlUpdateKavDialog,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnKnow = btnKnow;
    this.llBom2Btn = llBom2Btn;
    this.llResult = llResult;
    this.llScan = llScan;
    this.lottieAnimLoading = lottieAnimLoading;
    this.rlUpdateKavDialog = rlUpdateKavDialog;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKavUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKavUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; when attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_kav_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKavUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Eight children are looked up one after another; on a miss, id holds the one that failed, so
    // the error names only the first missing view even if several are absent.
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

      id = R.id.btn_know;
      TextView btnKnow = (TextView) rootView.findViewById(id);
      if (btnKnow == null) {
        break missingId;
      }

      id = R.id.ll_bom_2_btn;
      LinearLayout llBom2Btn = (LinearLayout) rootView.findViewById(id);
      if (llBom2Btn == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = (LinearLayout) rootView.findViewById(id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      LinearLayout llScan = (LinearLayout) rootView.findViewById(id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.lottie_anim_loading;
      // A view with this ID that is not a LoadingView throws ClassCastException here rather than
      // the missing-view error.
      LoadingView lottieAnimLoading = (LoadingView) rootView.findViewById(id);
      if (lottieAnimLoading == null) {
        break missingId;
      }

      // No lookup: the root is reused, so this field and getRoot refer to one object.
      LinearLayout rlUpdateKavDialog = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast for the private field; a root that is not a LinearLayout fails here.
      return new DialogKavUpdateBinding((LinearLayout) rootView, btnCancel, btnConfirm, btnKnow,
          llBom2Btn, llResult, llScan, lottieAnimLoading, rlUpdateKavDialog, tvContent);
    }
    // Only a break reaches this point, so id is always one of the looked-up IDs and the message is
    // never built for a found view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
