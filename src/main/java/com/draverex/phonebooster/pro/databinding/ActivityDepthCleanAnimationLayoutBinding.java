/*
 * Binds the depth-clean animation layout, whose ConstraintLayout root carries a Lottie animation,
 * an ad container and three text views. Creation runs through inflate into bind, which resolves
 * the children by id and throws a NullPointerException naming the first one not found. The
 * layoutMain field is not looked up: bind fills it with the root, so layoutMain and getRoot return
 * the same object.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.atn.smart.cleanmaster.R;

public final class ActivityDepthCleanAnimationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView ivCleanAnim;

  @NonNull
  public final RelativeLayout layoutAd;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final TextView trashCleaningDesc;

  @NonNull
  public final TextView trashSize;

  @NonNull
  public final TextView unitTv;

  private ActivityDepthCleanAnimationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView ivCleanAnim, @NonNull RelativeLayout layoutAd,
      @NonNull ConstraintLayout layoutMain, @NonNull TextView trashCleaningDesc,
      @NonNull TextView trashSize, @NonNull TextView unitTv) {
    this.rootView = rootView;
    this.ivCleanAnim = ivCleanAnim;
    this.layoutAd = layoutAd;
    this.layoutMain = layoutMain;
    this.trashCleaningDesc = trashCleaningDesc;
    this.trashSize = trashSize;
    this.unitTv = unitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepthCleanAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepthCleanAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated ConstraintLayout itself, which
    // bind requires because it casts that view.
    View root = inflater.inflate(R.layout.activity_depth_clean_animation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepthCleanAnimationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Five ids are checked in the order iv_clean_anim, layout_ad, trash_cleaning_desc, trash_size,
    // unit_tv; id is updated before each search, so the throw below reports the one that was
    // missing.
    missingId: {
      id = R.id.iv_clean_anim;
      LottieAnimationView ivCleanAnim = rootView.findViewById(id);
      if (ivCleanAnim == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      RelativeLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }

      // The root view itself is the main layout.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      // layoutMain needed no id check. A root that is not a ConstraintLayout fails at that cast
      // with ClassCastException rather than through the missing-id path.
      id = R.id.trash_cleaning_desc;
      TextView trashCleaningDesc = rootView.findViewById(id);
      if (trashCleaningDesc == null) {
        break missingId;
      }

      id = R.id.trash_size;
      TextView trashSize = rootView.findViewById(id);
      if (trashSize == null) {
        break missingId;
      }

      id = R.id.unit_tv;
      TextView unitTv = rootView.findViewById(id);
      if (unitTv == null) {
        break missingId;
      }

      return new ActivityDepthCleanAnimationLayoutBinding((ConstraintLayout) rootView, ivCleanAnim,
          layoutAd, layoutMain, trashCleaningDesc, trashSize, unitTv);
    }
    // getResourceName gives the package:type/name form of the id, so a missing unit_tv yields a
    // message ending in that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
