/*
 * Wraps the social notification header layout, which has a LinearLayout root, two image views, a
 * switch-note container, a text view and a top view. The inflate overloads create the tree and
 * pass the root to bind. bind resolves five children by id in a fixed sequence and constructs the
 * binding only when none is missing. The header view is not a separate child but the root itself,
 * so it shares identity with getRoot.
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

public final class LayoutNotificationSocialHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the very same instance as rootView. bind assigns it by casting the root, so changes to
   * one are changes to the other.
   */
  @NonNull
  public final LinearLayout heardView;

  @NonNull
  public final AppCompatImageView iv0;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final RelativeLayout lySwitchNote;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final View vTop;

  private LayoutNotificationSocialHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout heardView, @NonNull AppCompatImageView iv0,
      @NonNull AppCompatImageView iv1, @NonNull RelativeLayout lySwitchNote, @NonNull TextView tv0,
      @NonNull View vTop) {
    this.rootView = rootView;
    this.heardView = heardView;
    this.iv0 = iv0;
    this.iv1 = iv1;
    this.lySwitchNote = lySwitchNote;
    this.tv0 = tv0;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationSocialHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationSocialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing, so the parent only shapes layout params. addView below
    // attaches when asked, and a null parent with a true flag throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_notification_social_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationSocialHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // before any id is checked.
      LinearLayout heardView = (LinearLayout) rootView;

      // Lookups run in the order iv_0, iv_1, ly_switch_note, tv_0, v_top, and the first one that
      // returns null decides the reported id.
      id = R.id.iv_0;
      AppCompatImageView iv0 = rootView.findViewById(id);
      if (iv0 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      AppCompatImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ly_switch_note;
      RelativeLayout lySwitchNote = rootView.findViewById(id);
      if (lySwitchNote == null) {
        break missingId;
      }

      id = R.id.tv_0;
      TextView tv0 = rootView.findViewById(id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      return new LayoutNotificationSocialHeaderBinding((LinearLayout) rootView, heardView, iv0, iv1,
          lySwitchNote, tv0, vTop);
    }
    // getResourceName turns the stored int id back into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
