/*
 * Gives typed access to the views of layout_trash_bottom: two Guideline children, guideline33 and
 * guideline66, and the text views tvDelete, tvRecovery and tvShare, all under a ConstraintLayout
 * root. Callers use either inflate overload or call bind on an existing tree. bind resolves the
 * five ids in a fixed order and either builds the binding with all of them or throws a
 * NullPointerException naming the first missing id.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutTrashBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are looked up like any other child, so a layout without guideline33 fails binding
   * even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline33;

  @NonNull
  public final Guideline guideline66;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvRecovery;

  @NonNull
  public final AppCompatTextView tvShare;

  private LayoutTrashBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline33, @NonNull Guideline guideline66,
      @NonNull AppCompatTextView tvDelete, @NonNull AppCompatTextView tvRecovery,
      @NonNull AppCompatTextView tvShare) {
    this.rootView = rootView;
    this.guideline33 = guideline33;
    this.guideline66 = guideline66;
    this.tvDelete = tvDelete;
    this.tvRecovery = tvRecovery;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrashBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrashBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs; the
    // explicit addView attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_trash_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrashBottomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guideline33;
      Guideline guideline33 = rootView.findViewById(id);
      if (guideline33 == null) {
        break missingId;
      }

      id = R.id.guideline66;
      Guideline guideline66 = rootView.findViewById(id);
      if (guideline66 == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_recovery;
      AppCompatTextView tvRecovery = rootView.findViewById(id);
      if (tvRecovery == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the last step, so a wrongly typed root with all five ids
      // present throws ClassCastException here, not the missing-view error.
      return new LayoutTrashBottomBinding((ConstraintLayout) rootView, guideline33, guideline66,
          tvDelete, tvRecovery, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
