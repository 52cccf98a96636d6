/*
 * Binds the dialog_common layout, which offers three text buttons (cancel, confirm, normal), a
 * FrameLayout, a content container, a title and a content text. Both inflate overloads end in
 * bind. bind checks eight ids in a fixed order and reuses the root itself as rlCommonDialog. The
 * result is a holder of final view references, or a NullPointerException naming the first id not
 * found. Callers reach the top-level view through getRoot.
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

public final class DialogCommonBinding implements ViewBinding {
  /**
   * This holds the same reference as rlCommonDialog; both are set from the single root passed to
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final FrameLayout layoutView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlCommonDialog;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogCommonBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnNormal, @NonNull FrameLayout layoutView,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlCommonDialog,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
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
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own (attachToRoot is false); when attachToParent is true the
   * view is added afterwards, so parent must then be non-null.
   */
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The id variable tracks the lookup in progress; breaking out of this block skips construction
    // and carries that id to the error code below.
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

      // No findViewById is needed because this field is the root; the cast throws
      // ClassCastException if the layout's top element is not a RelativeLayout.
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

      // The root is cast again for the private rootView field, so rootView and rlCommonDialog end
      // up as the same object.
      return new DialogCommonBinding((RelativeLayout) rootView, btnCancel, btnConfirm, btnNormal,
          layoutView, llContent, rlCommonDialog, tvContent, tvTitle);
    }
    // Example: with layoutView missing, id equals R.id.layoutView here, so the message reports
    // "package:id/layoutView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
