/*
 * Gives typed access to the activity_security_ingore_list layout: an empty-state LinearLayout and
 * an EmptyRecyclerView under a ConstraintLayout root. Both inflate overloads lead to bind, which
 * locates the two views in order and either returns an instance holding them or throws, naming the
 * first one not found.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.EmptyRecyclerView;
import com.atn.smart.cleanmaster.R;

public final class ActivitySecurityIngoreListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final EmptyRecyclerView emptyRecyclerView;

  /**
   * Reached only from bind, so both view fields are non-null.
   */
  private ActivitySecurityIngoreListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout empty, @NonNull EmptyRecyclerView emptyRecyclerView) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyRecyclerView = emptyRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityIngoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityIngoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is the layout root that bind casts;
    // attachToParent is handled afterwards by addView.
    View root = inflater.inflate(R.layout.activity_security_ingore_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityIngoreListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On a miss, id is left as R.id.empty, and the message names that id without searching for
      // emptyRecyclerView.
      id = R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.emptyRecyclerView;
      EmptyRecyclerView emptyRecyclerView = rootView.findViewById(id);
      if (emptyRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivitySecurityIngoreListBinding((ConstraintLayout) rootView, empty,
          emptyRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
