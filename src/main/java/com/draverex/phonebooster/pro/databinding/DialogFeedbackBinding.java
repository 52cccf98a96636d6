/*
 * Gives typed access to the views of the dialog_feedback layout: a RecyclerView, a submit TextView
 * and the RelativeLayout root. Both inflate overloads end in bind, which finds each child by ID
 * under the root and builds an immutable holder, and getRoot returns the view to place in a dialog
 * or parent.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlFeedbackDialog;

  @NonNull
  public final TextView tvSubmit;

  private DialogFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull RelativeLayout rlFeedbackDialog,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.rlFeedbackDialog = rlFeedbackDialog;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to be resolved against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so a given parent only supplies layout params and
    // adding happens below on request; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and a miss breaks out with id still holding the failed ID, so
    // the exception below names the first missing view rather than all of them.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = (RecyclerView) rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // rlFeedbackDialog is the root itself, so it needs no lookup, and this cast fails if the
      // layout's root is not a RelativeLayout.
      RelativeLayout rlFeedbackDialog = (RelativeLayout) rootView;

      id = R.id.tv_submit;
      TextView tvSubmit = (TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new DialogFeedbackBinding((RelativeLayout) rootView, recyclerview, rlFeedbackDialog,
          tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resolving the ID to its resource name makes the message readable, e.g. the package-qualified
    // name of tv_submit instead of a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
