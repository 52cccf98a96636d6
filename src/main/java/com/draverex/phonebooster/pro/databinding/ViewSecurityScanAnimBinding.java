/*
 * Binds the view_security_scan_anim layout: a ConstraintLayout root holding two images,
 * ivSecurityScan and ivSecurityScanLine. The root is exposed a second time as rlRestart. inflate
 * builds the tree and passes it to bind. bind finds the two images by id, reuses the root for
 * rlRestart, and returns the binding. If either image is missing, it throws a NullPointerException
 * with that id's name.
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

public final class ViewSecurityScanAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSecurityScan;

  @NonNull
  public final AppCompatImageView ivSecurityScanLine;

  /**
   * Not a child: bind assigns the root itself here, so rlRestart and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rlRestart;

  private ViewSecurityScanAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSecurityScan, @NonNull AppCompatImageView ivSecurityScanLine,
      @NonNull ConstraintLayout rlRestart) {
    this.rootView = rootView;
    this.ivSecurityScan = ivSecurityScan;
    this.ivSecurityScanLine = ivSecurityScanLine;
    this.rlRestart = rlRestart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSecurityScanAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSecurityScanAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only sets layout params. The explicit addView then
    // attaches, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_security_scan_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSecurityScanAnimBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked before ivSecurityScanLine, so if both are absent the exception names
      // ivSecurityScan.
      id = R.id.ivSecurityScan;
      AppCompatImageView ivSecurityScan = rootView.findViewById(id);
      if (ivSecurityScan == null) {
        break missingId;
      }

      id = R.id.ivSecurityScanLine;
      AppCompatImageView ivSecurityScanLine = rootView.findViewById(id);
      if (ivSecurityScanLine == null) {
        break missingId;
      }

      // The cast runs only after both image lookups pass, so a root that is not a ConstraintLayout
      // surfaces as ClassCastException here.
      ConstraintLayout rlRestart = (ConstraintLayout) rootView;

      return new ViewSecurityScanAnimBinding((ConstraintLayout) rootView, ivSecurityScan,
          ivSecurityScanLine, rlRestart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
