/*
 * Wraps the empty-list notice layout as a binding: inflate loads it and bind only validates and
 * casts the root.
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
 * Binding for view_image_empty, the empty-list notice that activity_trash and activity_imagelist include as viewEmpty. The layout binds no child views: only its LinearLayout root.
 */
public final class ViewImageEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewImageEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the notice root; when attachToParent is
    // true the view is added afterwards.
    View root = inflater.inflate(R.layout.view_image_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageEmptyBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the parameter name before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Only a LinearLayout root is accepted; any other type throws ClassCastException at this cast.
    return new ViewImageEmptyBinding((LinearLayout) rootView);
  }
}
