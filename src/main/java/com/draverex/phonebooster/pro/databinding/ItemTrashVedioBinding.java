/*
 * Binds a ConstraintLayout row that holds a size label and two images. inflate creates the view
 * tree from R.layout.item_trash_vedio and passes it to bind, which resolves each child by id,
 * stops at the first one that is absent, and builds a holder whose fields are final. trashVedioLl
 * is not looked up by id: it is the root itself, so getRoot() and trashVedioLl return the same
 * object.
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

public final class ItemTrashVedioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Text view resolved from R.id.size_tv.
   */
  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final AppCompatImageView smallImage;

  @NonNull
  public final AppCompatImageView trashImage;

  @NonNull
  public final ConstraintLayout trashVedioLl;

  private ItemTrashVedioBinding(@NonNull ConstraintLayout rootView, @NonNull TextView sizeTv,
      @NonNull AppCompatImageView smallImage, @NonNull AppCompatImageView trashImage,
      @NonNull ConstraintLayout trashVedioLl) {
    this.rootView = rootView;
    this.sizeTv = sizeTv;
    this.smallImage = smallImage;
    this.trashImage = trashImage;
    this.trashVedioLl = trashVedioLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashVedioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashVedioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below, so the same root
    // reaches bind either way.
    View root = inflater.inflate(R.layout.item_trash_vedio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashVedioBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // break missingId skips the return and lands on the throw, with id still holding the lookup
    // that failed.
    missingId: {
      id = R.id.size_tv;
      TextView sizeTv = rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.small_image;
      AppCompatImageView smallImage = rootView.findViewById(id);
      if (smallImage == null) {
        break missingId;
      }

      id = R.id.trash_image;
      AppCompatImageView trashImage = rootView.findViewById(id);
      if (trashImage == null) {
        break missingId;
      }

      // Same object as the root; the cast requires the layout's top element to be a
      // ConstraintLayout.
      ConstraintLayout trashVedioLl = (ConstraintLayout) rootView;

      return new ItemTrashVedioBinding((ConstraintLayout) rootView, sizeTv, smallImage, trashImage,
          trashVedioLl);
    }
    // getResourceName yields the full package:type/entry name, so the message shows which id the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
