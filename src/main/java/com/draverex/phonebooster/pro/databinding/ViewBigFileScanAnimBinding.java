/*
 * Wraps the view_big_file_scan_anim layout in typed references to its views. inflate builds the
 * view tree from the layout, optionally adds it to a parent and passes the root to bind, so every
 * binding goes through bind. bind looks up three image views by id and stores them with the root.
 * The root must be a ConstraintLayout because bind casts it, and the same object is exposed both
 * by getRoot and as rlRestart.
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

public final class ViewBigFileScanAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDocumentScanFirst;

  @NonNull
  public final AppCompatImageView ivDocumentScanLine;

  @NonNull
  public final AppCompatImageView ivDocumentScanSecond;

  /**
   * Holds the very object returned by getRoot, so changing its visibility or layout params changes
   * the whole inflated tree.
   */
  @NonNull
  public final ConstraintLayout rlRestart;

  private ViewBigFileScanAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDocumentScanFirst,
      @NonNull AppCompatImageView ivDocumentScanLine,
      @NonNull AppCompatImageView ivDocumentScanSecond, @NonNull ConstraintLayout rlRestart) {
    this.rootView = rootView;
    this.ivDocumentScanFirst = ivDocumentScanFirst;
    this.ivDocumentScanLine = ivDocumentScanLine;
    this.ivDocumentScanSecond = ivDocumentScanSecond;
    this.rlRestart = rlRestart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBigFileScanAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root keeps
    // only what the layout itself declares until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBigFileScanAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater create layout params suited to the
    // parent without attaching, so attaching happens only when the caller asks for it.
    View root = inflater.inflate(R.layout.view_big_file_scan_anim, parent, false);
    // A caller that passes true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBigFileScanAnimBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its resource id into id before searching, so leaving the block early
    // keeps id set to the first view that was not found, and the error below can name it.
    missingId: {
      id = R.id.ivDocumentScanFirst;
      AppCompatImageView ivDocumentScanFirst = (AppCompatImageView) rootView.findViewById(id);
      if (ivDocumentScanFirst == null) {
        break missingId;
      }

      id = R.id.ivDocumentScanLine;
      AppCompatImageView ivDocumentScanLine = (AppCompatImageView) rootView.findViewById(id);
      if (ivDocumentScanLine == null) {
        break missingId;
      }

      id = R.id.ivDocumentScanSecond;
      AppCompatImageView ivDocumentScanSecond = (AppCompatImageView) rootView.findViewById(id);
      if (ivDocumentScanSecond == null) {
        break missingId;
      }

      // The root layout itself is the restart container.
      ConstraintLayout rlRestart = (ConstraintLayout) rootView;

      // The cast throws ClassCastException if the layout's root is any other view type.
      return new ViewBigFileScanAnimBinding((ConstraintLayout) rootView, ivDocumentScanFirst,
          ivDocumentScanLine, ivDocumentScanSecond, rlRestart);
    }
    // getResourceName expands the numeric id into its full package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
