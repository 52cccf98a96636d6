/*
 * Wraps the inflated video-item layout, whose root is a LinearLayout. It holds a choose image, a
 * video icon of the project's WEqualsHImageView type, an icon container and size, time and title
 * text views. Both inflate paths produce a tree and hand it to bind. bind resolves the six
 * children by id in order and builds the holder only when all of them are present. Otherwise it
 * throws naming the first missing id.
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

import com.draverex.phonebooster.pro.widget.WEqualsHImageView;
import com.atn.smart.cleanmaster.R;

/**
 * Every field is final and assigned only through bind, so an instance never has a null child
 * reference.
 */
public final class ItemIntelligentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivChoose;

  /**
   * Typed as WEqualsHImageView, so bind's implicit cast fails if the layout uses another view
   * class under this id.
   */
  @NonNull
  public final WEqualsHImageView ivVideoIcon;

  @NonNull
  public final LinearLayout layoutIcon;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemIntelligentVideoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivChoose, @NonNull WEqualsHImageView ivVideoIcon,
      @NonNull LinearLayout layoutIcon, @NonNull TextView tvSize, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivVideoIcon = ivVideoIcon;
    this.layoutIcon = layoutIcon;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntelligentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params are not resolved against any container
    // at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntelligentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but not attached to it, then added by hand only when
    // attachToParent is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_intelligent_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntelligentVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Six lookups run in order: iv_choose, ivVideoIcon, layoutIcon, tvSize, tvTime, tvTitle. If
    // iv_choose is missing, the throw names it and none of the other five are searched.
    missingId: {
      id = R.id.iv_choose;
      AppCompatImageView ivChoose = rootView.findViewById(id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      WEqualsHImageView ivVideoIcon = rootView.findViewById(id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.layoutIcon;
      // Here layoutIcon is a LinearLayout, so a layout that declares this id as another container
      // type fails with ClassCastException.
      LinearLayout layoutIcon = rootView.findViewById(id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws even after all six children resolved.
      return new ItemIntelligentVideoBinding((LinearLayout) rootView, ivChoose, ivVideoIcon,
          layoutIcon, tvSize, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
