/*
 * Wraps the top info layout so it can be handled like any other binding: inflate loads the layout
 * and bind checks the root and casts it.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

/**
 * Binding for layout_large_file_clean_top_info, the top info block that activity_large_file_clean includes as layout_top. The layout binds no child views: only its LinearLayout root.
 */
public final class LayoutLargeFileCleanTopInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutLargeFileCleanTopInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLargeFileCleanTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLargeFileCleanTopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false so the inflater returns the layout root itself rather than the
    // parent; attaching is done separately.
    View root = inflater.inflate(R.layout.layout_large_file_clean_top_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLargeFileCleanTopInfoBinding bind(@NonNull View rootView) {
    // A null root fails at once, with the parameter name as the message, before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException. No IDs are looked
    // up.
    return new LayoutLargeFileCleanTopInfoBinding((LinearLayout) rootView);
  }
}
