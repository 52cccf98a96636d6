package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogSecurityBatteryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivDel;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Refers to the root itself, so this field and getRoot return the same RelativeLayout instance.
   */
  @NonNull
  public final RelativeLayout rlSecurityBatteryDialog;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  private DialogSecurityBatteryBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivDel, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlSecurityBatteryDialog, @NonNull TextView tvSubmit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.llContent = llContent;
    this.rlSecurityBatteryDialog = rlSecurityBatteryDialog;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecurityBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root; nothing is added to any container until the caller does so.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecurityBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's layout parameters apply to
    // the root, while the root, not the parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.dialog_security_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecurityBatteryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_del;
      AppCompatImageView ivDel = (AppCompatImageView) rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a RelativeLayout raises
      // ClassCastException only after iv_del and ll_content have been found.
      RelativeLayout rlSecurityBatteryDialog = (RelativeLayout) rootView;

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSecurityBatteryBinding((RelativeLayout) rootView, ivDel, llContent,
          rlSecurityBatteryDialog, tvSubmit, tvTitle);
    }
    // The resource name is resolved only on failure, so successful binds pay nothing for building
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
