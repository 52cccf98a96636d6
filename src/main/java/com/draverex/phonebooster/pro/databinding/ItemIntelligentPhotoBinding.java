/*
 * Wraps the inflated photo-item layout, whose root is a LinearLayout. It holds a spacer view, a
 * choose image, a thumbnail of the project's WEqualsHImageView type, two containers and two text
 * views. Both inflate overloads build the view tree and pass it to bind. bind resolves all seven
 * children by id, in a fixed order. It returns a holder only when all seven are present and
 * otherwise throws with the name of the first missing id.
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

import com.draverex.phonebooster.pro.widget.WEqualsHImageView;
import com.atn.smart.cleanmaster.R;

/**
 * The fields are final and set only through bind. A holder therefore always has all seven
 * children, none of them null.
 */
public final class ItemIntelligentPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View blank;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final WEqualsHImageView ivThumb;

  @NonNull
  public final RelativeLayout layoutIcon;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvTime;

  private ItemIntelligentPhotoBinding(@NonNull LinearLayout rootView, @NonNull View blank,
      @NonNull AppCompatImageView ivChoose, @NonNull WEqualsHImageView ivThumb,
      @NonNull RelativeLayout layoutIcon, @NonNull LinearLayout layoutTitle,
      @NonNull TextView tvGood, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.blank = blank;
    this.ivChoose = ivChoose;
    this.ivThumb = ivThumb;
    this.layoutIcon = layoutIcon;
    this.layoutTitle = layoutTitle;
    this.tvGood = tvGood;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntelligentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and does not attach, so no container-based layout params
    // are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntelligentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only as the source of layout params. Attaching is a
    // separate step, and with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_intelligent_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntelligentPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Lookups run in the order blank, iv_choose, iv_thumb, layoutIcon, layoutTitle, tvGood,
    // tvTime, and the first null breaks to the throw. For example, if only tvGood is absent, the
    // error names tvGood and tvTime is never looked up.
    missingId: {
      id = R.id.blank;
      View blank = rootView.findViewById(id);
      if (blank == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      AppCompatImageView ivChoose = rootView.findViewById(id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      // Assigning to WEqualsHImageView performs an implicit cast, so a view with this id of a
      // different class throws ClassCastException here, not the missing-view error.
      WEqualsHImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.layoutIcon;
      RelativeLayout layoutIcon = rootView.findViewById(id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tvGood;
      TextView tvGood = rootView.findViewById(id);
      if (tvGood == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type fails even when all
      // children were found.
      return new ItemIntelligentPhotoBinding((LinearLayout) rootView, blank, ivChoose, ivThumb,
          layoutIcon, layoutTitle, tvGood, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
