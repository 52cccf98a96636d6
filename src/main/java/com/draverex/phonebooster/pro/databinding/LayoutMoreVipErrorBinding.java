/*
 * Binds an inflated layout_more_vip_error tree to typed references for its LinearLayout root and
 * three child views found by id. Each inflate overload builds the tree and passes it to bind,
 * which resolves the ids in a fixed order and throws on the first one that is absent. A returned
 * binding therefore always holds all three views, fixed for its lifetime.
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

public final class LayoutMoreVipErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgVipErrorClose;

  @NonNull
  public final TextView txvErrorName;

  @NonNull
  public final TextView txvVipErrorBtn;

  private LayoutMoreVipErrorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgVipErrorClose, @NonNull TextView txvErrorName,
      @NonNull TextView txvVipErrorBtn) {
    this.rootView = rootView;
    this.imgVipErrorClose = imgVipErrorClose;
    this.txvErrorName = txvErrorName;
    this.txvVipErrorBtn = txvVipErrorBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreVipErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is inflated without layout params from
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreVipErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the result; addView below does the attaching, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_more_vip_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreVipErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it names the missing view; for
      // example, if imgVipErrorClose is absent the message names imgVipErrorClose and the other
      // two ids are never checked.
      id = R.id.imgVipErrorClose;
      AppCompatImageView imgVipErrorClose = (AppCompatImageView) rootView.findViewById(id);
      if (imgVipErrorClose == null) {
        break missingId;
      }

      id = R.id.txvErrorName;
      TextView txvErrorName = (TextView) rootView.findViewById(id);
      if (txvErrorName == null) {
        break missingId;
      }

      id = R.id.txvVipErrorBtn;
      TextView txvVipErrorBtn = (TextView) rootView.findViewById(id);
      if (txvVipErrorBtn == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root is cast to LinearLayout, so a
      // layout with another root type throws ClassCastException here.
      return new LayoutMoreVipErrorBinding((LinearLayout) rootView, imgVipErrorClose, txvErrorName,
          txvVipErrorBtn);
    }
    // Turns the failing id into its readable resource name for the exception text, using the
    // Resources reached through the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
