/*
 * Binds the activity_photo_select layout, whose LinearLayout root holds a start button, a
 * RecyclerView and an EmptyView, to typed fields. inflate creates the tree and passes it to bind.
 * bind finds the three children in order and throws on the first missing one, naming its id. The
 * private constructor stores the references, and getRoot returns the root.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.EmptyView;
import com.atn.smart.cleanmaster.R;

public final class ActivityPhotoSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EmptyView vgEmptyView;

  /**
   * Only bind calls this, after checking each reference for null.
   */
  private ActivityPhotoSelectBinding(@NonNull LinearLayout rootView, @NonNull Button btnStart,
      @NonNull RecyclerView recyclerView, @NonNull EmptyView vgEmptyView) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.recyclerView = recyclerView;
    this.vgEmptyView = vgEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root is returned for bind; attaching happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnStart;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.vgEmptyView;
      // The lookup result is assigned to EmptyView, so a view of another class under vgEmptyView
      // throws ClassCastException rather than returning null.
      EmptyView vgEmptyView = rootView.findViewById(id);
      if (vgEmptyView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException, after all
      // three lookups have passed.
      return new ActivityPhotoSelectBinding((LinearLayout) rootView, btnStart, recyclerView,
          vgEmptyView);
    }
    // id keeps the failed lookup because the break skips the remaining assignments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
