/*
 * Binds R.layout.layout_clean_result_top_auto_clean, a ConstraintLayout holding only an
 * AutoCleanRecommendView. Both inflate overloads end in bind, which returns the binding or throws
 * if the view is missing.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.AutoCleanRecommendView;
import com.atn.smart.cleanmaster.R;

public final class LayoutCleanResultTopAutoCleanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCleanRecommendView autocleanrecommendview;

  private LayoutCleanResultTopAutoCleanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCleanRecommendView autocleanrecommendview) {
    this.rootView = rootView;
    this.autocleanrecommendview = autocleanrecommendview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCleanResultTopAutoCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached so that the returned view is the ConstraintLayout itself. It
   * is added to parent only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static LayoutCleanResultTopAutoCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_clean_result_top_auto_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCleanResultTopAutoCleanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // One lookup guards the block, so any failure here reports autocleanrecommendview. A root that
    // is not a ConstraintLayout passes this check but fails at the cast below.
    missingId: {
      id = R.id.autocleanrecommendview;
      AutoCleanRecommendView autocleanrecommendview = (AutoCleanRecommendView) rootView.findViewById(id);
      if (autocleanrecommendview == null) {
        break missingId;
      }

      return new LayoutCleanResultTopAutoCleanBinding((ConstraintLayout) rootView,
          autocleanrecommendview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
