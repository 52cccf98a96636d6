/*
 * Holds direct references to the dialog_bom_tip_common layout: a submit Button, a delete image, a
 * content layout and two text views. inflate builds the tree and hands it to bind. bind resolves
 * each child by id and throws on the first one it cannot find. The root is exposed both through
 * getRoot and through the rlCommonDialog field.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogBomTipCommonBinding implements ViewBinding {
  /**
   * bind casts the incoming view to RelativeLayout, so the layout root must be of that type, or
   * bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AppCompatImageView ivDel;

  @NonNull
  public final RelativeLayout layoutContent;

  /**
   * This is the same object as rootView, taken from the root by a cast rather than found by id.
   */
  @NonNull
  public final RelativeLayout rlCommonDialog;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogBomTipCommonBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull AppCompatImageView ivDel, @NonNull RelativeLayout layoutContent,
      @NonNull RelativeLayout rlCommonDialog, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivDel = ivDel;
    this.layoutContent = layoutContent;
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
  public static DialogBomTipCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no container, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBomTipCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the returned view is this layout's root; attachment
    // happens below only if requested.
    View root = inflater.inflate(R.layout.dialog_bom_tip_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBomTipCommonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block returns from inside on success; falling out of it means a lookup returned
    // null.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iv_del;
      AppCompatImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the others; the lookup only needs it to match the
      // id given in the layout.
      id = R.id.layoutContent;
      RelativeLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      // There is no lookup here, so nothing can fail; id still holds R.id.layoutContent until the
      // next assignment.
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

      // Reached only when all five lookups have found their views.
      return new DialogBomTipCommonBinding((RelativeLayout) rootView, btnSubmit, ivDel,
          layoutContent, rlCommonDialog, tvContent, tvTitle);
    }
    // id names the first view that was not found; getResourceName turns it into its readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
