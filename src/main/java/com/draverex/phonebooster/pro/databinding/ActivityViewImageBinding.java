/*
 * Binds layout activity_view_image, whose root is a LinearLayout, to typed fields for an image
 * view, a bottom bar and two text-view buttons. inflate creates the tree and defers to bind, which
 * finds the four children by ID and builds the object. If any child is absent, bind throws a
 * NullPointerException that names it instead of returning a partly filled binding.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityViewImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView btnRecover;

  @NonNull
  public final AppCompatImageView ivPic;

  private ActivityViewImageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomBar,
      @NonNull AppCompatTextView btnDelete, @NonNull AppCompatTextView btnRecover,
      @NonNull AppCompatImageView ivPic) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnDelete = btnDelete;
    this.btnRecover = btnRecover;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, because inflating with attach set would return the
    // parent and bind would receive it instead of this layout's root.
    View root = inflater.inflate(R.layout.activity_view_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run bottomBar, btnDelete, btnRecover, ivPic. For example, if only btnRecover is
    // absent, id equals R.id.btnRecover at the break, and ivPic is not looked up.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      AppCompatTextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnRecover;
      AppCompatTextView btnRecover = rootView.findViewById(id);
      if (btnRecover == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AppCompatImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so passing a view of another type to bind throws
      // ClassCastException even when all four children exist.
      return new ActivityViewImageBinding((LinearLayout) rootView, bottomBar, btnDelete, btnRecover,
          ivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
