/*
 * Binds the activity_trash layout: a RelativeLayout root with a LinearLayout, two
 * AppCompatTextViews, a RecyclerView and an included view. Both inflate methods end in bind, which
 * finds each child by id. For the included view, bind hands the found subtree to
 * ViewImageEmptyBinding.bind, so it is exposed as a nested binding rather than as a bare View. The
 * first child that cannot be found stops the lookups and is named in a NullPointerException.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityTrashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView btnRecover;

  @NonNull
  public final RecyclerView rvTrash;

  /**
   * A nested binding, not a View; the views inside the included layout are reached through this
   * object.
   */
  @NonNull
  public final ViewImageEmptyBinding viewEmpty;

  private ActivityTrashBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull AppCompatTextView btnDelete,
      @NonNull AppCompatTextView btnRecover, @NonNull RecyclerView rvTrash,
      @NonNull ViewImageEmptyBinding viewEmpty) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnDelete = btnDelete;
    this.btnRecover = btnRecover;
    this.rvTrash = rvTrash;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, so the layout root, not the parent, is
    // what bind receives.
    View root = inflater.inflate(R.layout.activity_trash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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

      id = R.id.rvTrash;
      RecyclerView rvTrash = rootView.findViewById(id);
      if (rvTrash == null) {
        break missingId;
      }

      // Looked up as a plain View because its concrete type is handled by the nested binding; if
      // it is absent, the error names viewEmpty's id.
      id = R.id.viewEmpty;
      View viewEmpty = rootView.findViewById(id);
      if (viewEmpty == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is never given null.
      ViewImageEmptyBinding binding_viewEmpty = ViewImageEmptyBinding.bind(viewEmpty);

      // Requires the layout root to be a RelativeLayout, otherwise the cast throws.
      return new ActivityTrashBinding((RelativeLayout) rootView, bottomBar, btnDelete, btnRecover,
          rvTrash, binding_viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
