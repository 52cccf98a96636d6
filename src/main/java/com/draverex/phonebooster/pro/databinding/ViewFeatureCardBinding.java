/*
 * Binds the view_feature_card layout, a LinearLayout root with a logo image and three text views.
 * inflate builds the tree, optionally adds it to a parent and calls bind. bind finds the logo, the
 * confirm text, the detail text and the subtitle text by id, in that order, and stores them with
 * the root. It throws NullPointerException naming the first id it cannot find.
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

public final class ViewFeatureCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvSubtitle;

  private ViewFeatureCardBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivLogo,
      @NonNull TextView tvConfirm, @NonNull TextView tvDetail, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvConfirm = tvConfirm;
    this.tvDetail = tvDetail;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeatureCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card's root gets no layout params from a container until
    // it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeatureCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attaching is always false at this call.
    View root = inflater.inflate(R.layout.view_feature_card, parent, false);
    if (attachToParent) {
      // The caller must pass a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeatureCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so leaving early keeps the id of the missing view; if only
    // tv_detail is absent, the message names it.
    missingId: {
      id = R.id.iv_logo;
      AppCompatImageView ivLogo = (AppCompatImageView) rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = (TextView) rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = (TextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewFeatureCardBinding((LinearLayout) rootView, ivLogo, tvConfirm, tvDetail,
          tvSubtitle);
    }
    // getResourceName expands the failing id into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
