/*
 * Wires the activity_cpu_cooling layout to typed fields for its ConstraintLayout root, an
 * ImageView, a LottieAnimationView and a TextView. inflate creates the tree and passes it to bind.
 * bind finds the three children in order and returns a binding only if all of them are present;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.atn.smart.cleanmaster.R;

public final class ActivityCpuCoolingBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to ConstraintLayout and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvBom;

  /**
   * Only bind calls this, after each child has been found.
   */
  private ActivityCpuCoolingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LottieAnimationView lottieView, @NonNull TextView tvBom) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.lottieView = lottieView;
    this.tvBom = tvBom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCpuCoolingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach, so bind gets this layout's root; when
   * attachToParent is true, parent must be non-null for the addView call.
   */
  @NonNull
  public static ActivityCpuCoolingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cpu_cooling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCpuCoolingBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // A break leaves id at the failed lookup. If iv_icon and lottie_view are found but tv_bom is
    // not, the message names tv_bom.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      // The view under lottie_view must actually be a LottieAnimationView, or the generic cast
      // here throws ClassCastException.
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_bom;
      TextView tvBom = rootView.findViewById(id);
      if (tvBom == null) {
        break missingId;
      }

      return new ActivityCpuCoolingBinding((ConstraintLayout) rootView, ivIcon, lottieView,
          tvBom);
    }
    // getResourceName gives the package:type/entry text for the ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
