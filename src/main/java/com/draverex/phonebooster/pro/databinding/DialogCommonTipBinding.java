/*
 * Binds the dialog_common_tip layout, which has a title, a content text, a content container and
 * one submit text button. inflate produces the tree and hands it to bind, which resolves four ids
 * in order and reuses the root as rlCommonTipDialog. It either returns a holder whose fields never
 * change or throws naming the first absent id.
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

public final class DialogCommonTipBinding implements ViewBinding {
  /**
   * This shares its object with rlCommonTipDialog; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlCommonTipDialog;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogCommonTipBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSubmit,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlCommonTipDialog,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.llContent = llContent;
    this.rlCommonTipDialog = rlCommonTipDialog;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches the view; addView does so only when attachToParent is true,
   * and a null parent then throws.
   */
  @NonNull
  public static DialogCommonTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonTipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The id assignment before each findViewById lets the error path report which view was absent.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root of another type throws
      // ClassCastException at this step.
      RelativeLayout rlCommonTipDialog = (RelativeLayout) rootView;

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

      return new DialogCommonTipBinding((RelativeLayout) rootView, btnSubmit, llContent,
          rlCommonTipDialog, tvContent, tvTitle);
    }
    // For example, a layout lacking tv_title leaves id at R.id.tv_title, giving a message ending
    // "package:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
