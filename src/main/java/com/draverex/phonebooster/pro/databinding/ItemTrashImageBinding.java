/*
 * Wraps item_trash_image, a ConstraintLayout root with a size label and an image, and exposes them
 * as final fields. Both inflate overloads end in bind, which finds size_tv and then trash_image
 * and throws a NullPointerException naming the first that is missing. The trashImageLl field needs
 * no lookup because it is the root view itself.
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

import com.atn.smart.cleanmaster.R;

public final class ItemTrashImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final AppCompatImageView trashImage;

  @NonNull
  public final ConstraintLayout trashImageLl;

  private ItemTrashImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView sizeTv,
      @NonNull AppCompatImageView trashImage, @NonNull ConstraintLayout trashImageLl) {
    this.rootView = rootView;
    this.sizeTv = sizeTv;
    this.trashImage = trashImage;
    this.trashImageLl = trashImageLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trash_image, parent, false);
    // The view is added by hand only when asked, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashImageBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before every lookup, after a break it always identifies the lookup
    // that failed.
    missingId: {
      id = R.id.size_tv;
      TextView sizeTv = rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.trash_image;
      AppCompatImageView trashImage = rootView.findViewById(id);
      if (trashImage == null) {
        break missingId;
      }

      // The same ConstraintLayout object is stored twice, as rootView and as trashImageLl; the
      // cast fails if the root is of another type.
      ConstraintLayout trashImageLl = (ConstraintLayout) rootView;

      return new ItemTrashImageBinding((ConstraintLayout) rootView, sizeTv, trashImage,
          trashImageLl);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message points at the
    // entry missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
