/*
 * Wraps the view_blank_62dp layout, whose binding references no child views, so it holds only the
 * root. inflate creates the root, optionally adds it to a parent and hands it to bind, which only
 * checks it for null.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ViewBlank62dpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewBlank62dpBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlank62dpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlank62dpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is never attached here; attaching stays a separate,
    // optional step.
    View root = inflater.inflate(R.layout.view_blank_62dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlank62dpBinding bind(@NonNull View rootView) {
    // A null root fails at once with the message rootView, not later when getRoot is first used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBlank62dpBinding(rootView);
  }
}
