/*
 * Binds the layout_floating_ball_top_mid layout, rooted in a RelativeLayout, to a
 * CircleProgressBar, an image view, a LinearLayout and two text views, with the root also exposed
 * as rlClean. The inflate overloads build the tree and call bind. bind resolves each child in a
 * fixed order and stops at the first missing one. The fields are final and refer to the same view
 * instances as the inflated tree, so changes made through them appear on those views directly.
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
import com.pelrivik.android.base.coustom.view.CircleProgressBar;

public final class LayoutFloatingBallTopMidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgressBar circleProgressBar;

  @NonNull
  public final AppCompatImageView ivFloatPercentageRocket;

  @NonNull
  public final LinearLayout layoutFloatPercentageText;

  @NonNull
  public final RelativeLayout rlClean;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressUnit;

  private LayoutFloatingBallTopMidBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressBar circleProgressBar,
      @NonNull AppCompatImageView ivFloatPercentageRocket,
      @NonNull LinearLayout layoutFloatPercentageText, @NonNull RelativeLayout rlClean,
      @NonNull TextView tvProgress, @NonNull TextView tvProgressUnit) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
    this.ivFloatPercentageRocket = ivFloatPercentageRocket;
    this.layoutFloatPercentageText = layoutFloatPercentageText;
    this.rlClean = rlClean;
    this.tvProgress = tvProgress;
    this.tvProgressUnit = tvProgressUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingBallTopMidBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // caller adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingBallTopMidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the returned view is the layout root; attachToParent true
    // with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.layout_floating_ball_top_mid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingBallTopMidBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circle_progress_bar;
      // The first lookup; if it fails, id is left as R.id.circle_progress_bar and every later
      // lookup is skipped.
      CircleProgressBar circleProgressBar = rootView.findViewById(id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.ivFloatPercentageRocket;
      AppCompatImageView ivFloatPercentageRocket = rootView.findViewById(id);
      if (ivFloatPercentageRocket == null) {
        break missingId;
      }

      id = R.id.layoutFloatPercentageText;
      LinearLayout layoutFloatPercentageText = rootView.findViewById(id);
      if (layoutFloatPercentageText == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so no id is assigned before it and it can never
      // be the view reported as missing.
      RelativeLayout rlClean = (RelativeLayout) rootView;

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvProgressUnit;
      TextView tvProgressUnit = rootView.findViewById(id);
      if (tvProgressUnit == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rlClean, so both fields point to
      // the same RelativeLayout.
      return new LayoutFloatingBallTopMidBinding((RelativeLayout) rootView, circleProgressBar,
          ivFloatPercentageRocket, layoutFloatPercentageText, rlClean, tvProgress, tvProgressUnit);
    }
    // Example: if tvProgress is present but tvProgressUnit is not, id is R.id.tvProgressUnit here
    // and the exception message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
