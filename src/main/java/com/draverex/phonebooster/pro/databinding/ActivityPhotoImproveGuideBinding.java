/*
 * Binds the activity_photo_improve_guide layout, whose root is a RelativeLayout, to typed fields.
 * It covers six children found by id, plus rootLayout, which is not looked up but is the root
 * itself. inflate builds the tree and delegates to bind, bind checks each lookup, and the private
 * constructor stores the results. rootLayout and getRoot therefore return the same object.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityPhotoImproveGuideBinding implements ViewBinding {
  /**
   * The same object as rootLayout, because bind passes the one root reference for both constructor
   * arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final AppCompatImageView ivEnd;

  @NonNull
  public final AppCompatImageView ivStart;

  @NonNull
  public final RelativeLayout rlAnim;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView rvAnim;

  @NonNull
  public final AppCompatTextView tvHint1;

  /**
   * Reachable only from bind, which guarantees that every reference it passes is non-null.
   */
  private ActivityPhotoImproveGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnStart, @NonNull AppCompatImageView ivEnd,
      @NonNull AppCompatImageView ivStart, @NonNull RelativeLayout rlAnim,
      @NonNull RelativeLayout rootLayout, @NonNull RecyclerView rvAnim,
      @NonNull AppCompatTextView tvHint1) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.ivEnd = ivEnd;
    this.ivStart = ivStart;
    this.rlAnim = rlAnim;
    this.rootLayout = rootLayout;
    this.rvAnim = rvAnim;
    this.tvHint1 = tvHint1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root.
   */
  @NonNull
  public static ActivityPhotoImproveGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoImproveGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root and not the parent; a non-null parent still
    // supplies layout params before the addView below.
    View root = inflater.inflate(R.layout.activity_photo_improve_guide, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoImproveGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnStart;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.ivEnd;
      AppCompatImageView ivEnd = rootView.findViewById(id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.ivStart;
      AppCompatImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.rlAnim;
      RelativeLayout rlAnim = rootView.findViewById(id);
      if (rlAnim == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the root itself is used and rootView is
      // non-null. A root that is not a RelativeLayout throws ClassCastException at this cast,
      // before rvAnim is searched.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.rvAnim;
      RecyclerView rvAnim = rootView.findViewById(id);
      if (rvAnim == null) {
        break missingId;
      }

      id = R.id.tvHint1;
      AppCompatTextView tvHint1 = rootView.findViewById(id);
      if (tvHint1 == null) {
        break missingId;
      }

      return new ActivityPhotoImproveGuideBinding((RelativeLayout) rootView, btnStart, ivEnd,
          ivStart, rlAnim, rootLayout, rvAnim, tvHint1);
    }
    // id still holds the failed lookup, since this line is reached only by a break;
    // getResourceName expands it into the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
