/*
 * Binds view_privacy_policy, whose ConstraintLayout root also serves as clPrivacyPolicy and
 * contains a FlowLayout, flIcons, plus four text views. inflate builds the tree and calls bind.
 * bind casts the root, then finds each child by id in declaration order and constructs the binding
 * only when all four text views and the FlowLayout are found. On the first missing id, control
 * leaves the labeled block and a NullPointerException names that id.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.igg.widget.FlowLayout;
import com.atn.smart.cleanmaster.R;

public final class ViewPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it with the root cast, not with a child lookup.
   */
  @NonNull
  public final ConstraintLayout clPrivacyPolicy;

  @NonNull
  public final FlowLayout flIcons;

  @NonNull
  public final TextView tvDefault1;

  @NonNull
  public final TextView tvDefault2;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvService;

  private ViewPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPrivacyPolicy, @NonNull FlowLayout flIcons,
      @NonNull TextView tvDefault1, @NonNull TextView tvDefault2, @NonNull TextView tvPolicy,
      @NonNull TextView tvService) {
    this.rootView = rootView;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.flIcons = flIcons;
    this.tvDefault1 = tvDefault1;
    this.tvDefault2 = tvDefault2;
    this.tvPolicy = tvPolicy;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only shapes layout params. The addView below does any
    // attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException immediately, before any missing-id check runs.
      ConstraintLayout clPrivacyPolicy = (ConstraintLayout) rootView;

      // Order matters for the error. If fl_icons and tv_policy are both missing, only fl_icons is
      // reported, because the first break ends the lookups.
      id = R.id.fl_icons;
      FlowLayout flIcons = rootView.findViewById(id);
      if (flIcons == null) {
        break missingId;
      }

      id = R.id.tv_default_1;
      TextView tvDefault1 = rootView.findViewById(id);
      if (tvDefault1 == null) {
        break missingId;
      }

      id = R.id.tv_default_2;
      TextView tvDefault2 = rootView.findViewById(id);
      if (tvDefault2 == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      return new ViewPrivacyPolicyBinding((ConstraintLayout) rootView, clPrivacyPolicy, flIcons,
          tvDefault1, tvDefault2, tvPolicy, tvService);
    }
    // id still holds the last id assigned before the break, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
