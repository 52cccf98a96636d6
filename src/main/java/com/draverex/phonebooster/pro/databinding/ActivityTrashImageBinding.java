/*
 * Binds activity_trash_image: a ConstraintLayout root with an AppCompatImageView and an included
 * section exposed through LayoutTrashBottomBinding. inflate always ends in bind, which checks the
 * included view first, then the image view. It builds this binding only when both exist and
 * otherwise throws a NullPointerException naming the missing id.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityTrashImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the included section; its views are reached through this object.
   */
  @NonNull
  public final LayoutTrashBottomBinding layoutBom;

  @NonNull
  public final AppCompatImageView showTrashImage;

  private ActivityTrashImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTrashBottomBinding layoutBom, @NonNull AppCompatImageView showTrashImage) {
    this.rootView = rootView;
    this.layoutBom = layoutBom;
    this.showTrashImage = showTrashImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrashImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrashImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand with addView so that bind always gets the layout root.
    View root = inflater.inflate(R.layout.activity_trash_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrashImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_bom;
      View layoutBom = rootView.findViewById(id);
      if (layoutBom == null) {
        break missingId;
      }
      // Built only once layout_bom is known to exist, so the nested bind never receives null.
      LayoutTrashBottomBinding binding_layoutBom = LayoutTrashBottomBinding.bind(layoutBom);

      id = R.id.show_trash_image;
      AppCompatImageView showTrashImage = rootView.findViewById(id);
      if (showTrashImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityTrashImageBinding((ConstraintLayout) rootView, binding_layoutBom,
          showTrashImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
