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

import com.android.pelrivik.baseui.widget.CleanResultAnimView;
import com.atn.smart.cleanmaster.R;

public final class DialogRestoreSbscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnBuy;

  /**
   * bind casts the iv_close view to TextView, so the layout must declare that ID on a TextView or
   * a subclass; any other element type fails with ClassCastException rather than the missing-view
   * message.
   */
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final LinearLayout llWarn;

  /**
   * bind casts the lottie_sub view to CleanResultAnimView, so changing that element's class in the
   * layout also requires changing this field's type.
   */
  @NonNull
  public final CleanResultAnimView lottieSub;

  /**
   * Holds the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlRestoreSbscriptionDialog;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVip;

  private DialogRestoreSbscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnBuy, @NonNull TextView ivClose, @NonNull AppCompatImageView ivTop,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llVip, @NonNull LinearLayout llWarn,
      @NonNull CleanResultAnimView lottieSub,
      @NonNull RelativeLayout rlRestoreSbscriptionDialog, @NonNull TextView tvClose,
      @NonNull TextView tvContent, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.llContent = llContent;
    this.llVip = llVip;
    this.llWarn = llWarn;
    this.lottieSub = lottieSub;
    this.rlRestoreSbscriptionDialog = rlRestoreSbscriptionDialog;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRestoreSbscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate; the caller must place the returned root somewhere itself,
    // for example as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRestoreSbscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false in this call even when the caller asks to attach, so the inflater
    // returns the new root rather than the parent, and bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_restore_sbscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRestoreSbscriptionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_buy;
      TextView btnBuy = (TextView) rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.iv_close;
      TextView ivClose = (TextView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      AppCompatImageView ivTop = (AppCompatImageView) rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = (LinearLayout) rootView.findViewById(id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.ll_warn;
      LinearLayout llWarn = (LinearLayout) rootView.findViewById(id);
      if (llWarn == null) {
        break missingId;
      }

      id = R.id.lottie_sub;
      CleanResultAnimView lottieSub = (CleanResultAnimView) rootView.findViewById(id);
      if (lottieSub == null) {
        break missingId;
      }

      // This step casts the root instead of looking anything up, so a root of another type throws
      // ClassCastException here, after the seven lookups above have already succeeded.
      RelativeLayout rlRestoreSbscriptionDialog = (RelativeLayout) rootView;

      id = R.id.tv_close;
      TextView tvClose = (TextView) rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = (TextView) rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      return new DialogRestoreSbscriptionBinding((RelativeLayout) rootView, btnBuy, ivClose, ivTop,
          llContent, llVip, llWarn, lottieSub, rlRestoreSbscriptionDialog, tvClose, tvContent,
          tvDesc, tvTitle, tvVip);
    }
    // id still holds the value assigned just before the failed lookup; for example, if tv_desc is
    // absent, every earlier lookup has succeeded and the message names the tv_desc resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
