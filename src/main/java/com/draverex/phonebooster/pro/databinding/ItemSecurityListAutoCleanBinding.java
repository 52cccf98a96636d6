/*
 * Inflates or wraps the item_security_list_auto_clean layout and exposes its one
 * AutoCleanRecommendView child as a typed field next to the ConstraintLayout root. Both inflate
 * overloads end in bind, which looks the child up by ID and throws at once if the layout lacks it,
 * so every instance holds non-null views.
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

@SuppressWarnings("unused")
public final class ItemSecurityListAutoCleanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCleanRecommendView autocleanrecommendview;

  private ItemSecurityListAutoCleanBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSecurityListAutoCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecurityListAutoCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, so parent only supplies layout params and the
    // returned view stays the layout root; attaching happens below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_security_list_auto_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecurityListAutoCleanBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to one shared error path while id still holds
    // the ID that was not found.
    missingId: {
      id = R.id.autocleanrecommendview;
      AutoCleanRecommendView autocleanrecommendview = rootView.findViewById(id);
      if (autocleanrecommendview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemSecurityListAutoCleanBinding((ConstraintLayout) rootView, autocleanrecommendview);
    }
    // Turning the numeric ID into its resource name makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
