/*
 * Binds the layout_file_recovery_scan layout to a CarouselView, a TrashScanView, a background
 * image view and its ConstraintLayout root. The root is exposed both through getRoot and as
 * clFileRecoveryScan. bind resolves the three children in a fixed order and throws, naming the
 * first missing id, if any lookup returns null. Otherwise it returns an object whose final fields
 * point at the live views.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.TrashScanView;
import com.draverex.phonebooster.pro.ui.permission.CarouselView;
import com.atn.smart.cleanmaster.R;

public final class LayoutFileRecoveryScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CarouselView carouselView;

  @NonNull
  public final ConstraintLayout clFileRecoveryScan;

  @NonNull
  public final ImageView ivIconBg;

  @NonNull
  public final TrashScanView trashScanView;

  private LayoutFileRecoveryScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull CarouselView carouselView, @NonNull ConstraintLayout clFileRecoveryScan,
      @NonNull ImageView ivIconBg, @NonNull TrashScanView trashScanView) {
    this.rootView = rootView;
    this.carouselView = carouselView;
    this.clFileRecoveryScan = clFileRecoveryScan;
    this.ivIconBg = ivIconBg;
    this.trashScanView = trashScanView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFileRecoveryScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileRecoveryScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done through addView rather than by the inflater, so bind always gets the
    // layout root; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_file_recovery_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFileRecoveryScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.carouselView;
      // The generic findViewById casts its result at this assignment; if the view with this id is
      // not a CarouselView, a ClassCastException arises here rather than the missing-view error.
      CarouselView carouselView = rootView.findViewById(id);
      if (carouselView == null) {
        break missingId;
      }

      // The root is reused as a field without a lookup, so no id is set for it; the cast fails
      // with ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout clFileRecoveryScan = (ConstraintLayout) rootView;

      id = R.id.iv_icon_bg;
      ImageView ivIconBg = rootView.findViewById(id);
      if (ivIconBg == null) {
        break missingId;
      }

      id = R.id.trashScanView;
      TrashScanView trashScanView = rootView.findViewById(id);
      if (trashScanView == null) {
        break missingId;
      }

      return new LayoutFileRecoveryScanBinding((ConstraintLayout) rootView, carouselView,
          clFileRecoveryScan, ivIconBg, trashScanView);
    }
    // Example: if carouselView and iv_icon_bg are found but trashScanView is not, id holds
    // R.id.trashScanView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
