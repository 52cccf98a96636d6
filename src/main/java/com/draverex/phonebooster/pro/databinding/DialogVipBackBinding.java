/*
 * Binds the views of the dialog_vip_back layout to typed fields. inflate builds the tree and
 * passes its root to bind. bind takes bg from the root and searches for four children in order. It
 * throws a NullPointerException naming the first one missing, or otherwise returns an instance
 * holding the root and all five views in final fields.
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

import com.atn.smart.cleanmaster.R;

public final class DialogVipBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, filled in bind by casting the root.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView ivClose;

  @NonNull
  public final LinearLayout llMid;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvVip;

  private DialogVipBackBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView ivClose, @NonNull LinearLayout llMid, @NonNull TextView tvContent,
      @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.bg = bg;
    this.ivClose = ivClose;
    this.llMid = llMid;
    this.tvContent = tvContent;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. attachToParent true then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_vip_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bg is taken from the root before any lookup. A root that is not a LinearLayout therefore
      // throws ClassCastException before any missing-view check runs.
      LinearLayout bg = (LinearLayout) rootView;
      id = R.id.iv_close;
      TextView ivClose = (TextView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_mid;
      LinearLayout llMid = (LinearLayout) rootView.findViewById(id);
      if (llMid == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = (TextView) rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      return new DialogVipBackBinding((LinearLayout) rootView, bg, ivClose, llMid, tvContent, tvVip);
    }
    // After a break, id holds the first absent id in the order iv_close, ll_mid, tv_content,
    // tv_vip. For example, with ll_mid missing, the message names ll_mid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
