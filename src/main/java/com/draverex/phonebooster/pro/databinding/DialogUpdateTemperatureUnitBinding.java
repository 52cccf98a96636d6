/*
 * Binds the views of the dialog_update_temperature_unit layout to typed fields for callers. An
 * inflate overload builds the tree and gives its root to bind. bind searches for ten children by
 * id in a fixed order and takes one more field directly from the root. The first failed search
 * ends the lookups and turns into a NullPointerException naming that id. When every search
 * succeeds, the private constructor stores the root and all children in final fields, and getRoot
 * exposes the root.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogUpdateTemperatureUnitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final AppCompatImageView imgHb;

  @NonNull
  public final AppCompatImageView imgRb;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout rbHs;

  @NonNull
  public final LinearLayout rbSs;

  @NonNull
  public final RelativeLayout rlUpdateTemperatureDialog;

  @NonNull
  public final TextView tvHs;

  @NonNull
  public final TextView tvSs;

  @NonNull
  public final TextView tvTitle;

  private DialogUpdateTemperatureUnitBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull AppCompatImageView imgHb,
      @NonNull AppCompatImageView imgRb, @NonNull LinearLayout llContent,
      @NonNull LinearLayout rbHs, @NonNull LinearLayout rbSs,
      @NonNull RelativeLayout rlUpdateTemperatureDialog, @NonNull TextView tvHs,
      @NonNull TextView tvSs, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.imgHb = imgHb;
    this.imgRb = imgRb;
    this.llContent = llContent;
    this.rbHs = rbHs;
    this.rbSs = rbSs;
    this.rlUpdateTemperatureDialog = rlUpdateTemperatureDialog;
    this.tvHs = tvHs;
    this.tvSs = tvSs;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateTemperatureUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateTemperatureUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than the parent, so bind
    // always receives this layout's root. A true attachToParent then requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.dialog_update_temperature_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateTemperatureUnitBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is btn_cancel, btn_confirm, img_hb, img_rb, ll_content, rb_hs, rb_ss,
    // tv_hs, tv_ss, tv_title. If rb_ss is absent, the six earlier views are found, id is left at
    // R.id.rb_ss, and the message names rb_ss.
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

      id = R.id.img_hb;
      // findViewById searches the root and its descendants. A view with this id but of another
      // type throws ClassCastException here, not the missing-view error.
      AppCompatImageView imgHb = (AppCompatImageView) rootView.findViewById(id);
      if (imgHb == null) {
        break missingId;
      }

      id = R.id.img_rb;
      AppCompatImageView imgRb = (AppCompatImageView) rootView.findViewById(id);
      if (imgRb == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rb_hs;
      LinearLayout rbHs = (LinearLayout) rootView.findViewById(id);
      if (rbHs == null) {
        break missingId;
      }

      id = R.id.rb_ss;
      LinearLayout rbSs = (LinearLayout) rootView.findViewById(id);
      if (rbSs == null) {
        break missingId;
      }

      // This cast needs no null check because it uses the root itself. It throws
      // ClassCastException before the tv_hs lookup if the root is not a RelativeLayout.
      RelativeLayout rlUpdateTemperatureDialog = (RelativeLayout) rootView;

      id = R.id.tv_hs;
      TextView tvHs = (TextView) rootView.findViewById(id);
      if (tvHs == null) {
        break missingId;
      }

      id = R.id.tv_ss;
      TextView tvSs = (TextView) rootView.findViewById(id);
      if (tvSs == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogUpdateTemperatureUnitBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          imgHb, imgRb, llContent, rbHs, rbSs, rlUpdateTemperatureDialog, tvHs, tvSs, tvTitle);
    }
    // Reached only after a break. getResourceName turns id into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
