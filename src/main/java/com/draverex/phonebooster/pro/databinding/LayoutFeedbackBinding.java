/*
 * Binds the layout_feedback layout, whose root is a ConstraintLayout, to one image view, one text
 * view and the root itself, and throws while binding if either child is missing.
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

public final class LayoutFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final ConstraintLayout rlFeedback;

  @NonNull
  public final TextView tvRed;

  private LayoutFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPic, @NonNull ConstraintLayout rlFeedback,
      @NonNull TextView tvRed) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.rlFeedback = rlFeedback;
    this.tvRed = tvRed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that bind receives the layout root rather than the parent;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pic;
      AppCompatImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      // The root doubles as rlFeedback, so it needs no lookup and cannot be reported missing;
      // rlFeedback and getRoot() return the same object.
      ConstraintLayout rlFeedback = (ConstraintLayout) rootView;

      id = R.id.tv_red;
      TextView tvRed = rootView.findViewById(id);
      if (tvRed == null) {
        break missingId;
      }

      return new LayoutFeedbackBinding((ConstraintLayout) rootView, ivPic, rlFeedback, tvRed);
    }
    // Example: if iv_pic is found but tv_red is not, id holds R.id.tv_red here and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
