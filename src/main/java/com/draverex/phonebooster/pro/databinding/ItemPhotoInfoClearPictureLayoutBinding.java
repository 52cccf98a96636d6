/*
 * Gives typed access to the three child views of the item_photo_info_clear_picture_layout layout,
 * whose root is a ConstraintLayout. inflate builds the view tree and passes it to bind, which
 * finds each child by ID and stores it in a public final field through the private constructor.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.WEqualsHImageView;
import com.atn.smart.cleanmaster.R;

public final class ItemPhotoInfoClearPictureLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChoose;

  /**
   * The project's WEqualsHImageView; the view under iv_thumb must be of that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final WEqualsHImageView ivThumb;

  @NonNull
  public final TextView tvSize;

  private ItemPhotoInfoClearPictureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChoose, @NonNull WEqualsHImageView ivThumb,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivThumb = ivThumb;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoInfoClearPictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoInfoClearPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and never attaches; if attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_photo_info_clear_picture_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoInfoClearPictureLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in order iv_choose, iv_thumb, tvSize. A break leaves id at the ID that
    // failed, so a layout missing only tvSize produces an exception that names tvSize.
    missingId: {
      id = R.id.iv_choose;
      AppCompatImageView ivChoose = rootView.findViewById(id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      WEqualsHImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      // If the view given to bind is not a ConstraintLayout, this cast throws ClassCastException.
      return new ItemPhotoInfoClearPictureLayoutBinding((ConstraintLayout) rootView, ivChoose,
          ivThumb, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
