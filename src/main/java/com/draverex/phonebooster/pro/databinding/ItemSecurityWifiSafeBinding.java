/*
 * Gives typed access to the icon and two text views of the item_security_wifi_safe layout under a
 * LinearLayout root. inflate builds the view tree and passes it to bind. bind finds each child by
 * ID and returns a binding only when all three exist; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

@SuppressWarnings("unused")
public final class ItemSecurityWifiSafeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final TextView tvBom;

  @NonNull
  public final TextView tvTitle;

  private ItemSecurityWifiSafeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivPic, @NonNull TextView tvBom, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvBom = tvBom;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecurityWifiSafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecurityWifiSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.item_security_wifi_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecurityWifiSafeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that after a break it still names the view that was
    // not found. For example, a missing tv_bom leaves id set to R.id.tv_bom and skips the tv_title
    // lookup.
    missingId: {
      id = R.id.iv_pic;
      AppCompatImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_bom;
      TextView tvBom = rootView.findViewById(id);
      if (tvBom == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ItemSecurityWifiSafeBinding((LinearLayout) rootView, ivPic, tvBom, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
