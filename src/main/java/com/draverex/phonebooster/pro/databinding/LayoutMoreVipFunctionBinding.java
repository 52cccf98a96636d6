/*
 * Wraps the VIP function layout as a binding: inflate loads the layout and bind checks that the
 * root is non-null, then casts it.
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
 * Binding for layout_more_vip_function, the VIP function block that fragment_main_more includes as vgVipFunction. The layout binds no child views: only its LinearLayout root.
 */
public final class LayoutMoreVipFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMoreVipFunctionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreVipFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreVipFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root rather than the parent; the parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_more_vip_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreVipFunctionBinding bind(@NonNull View rootView) {
    // Rejects a null root straight away, using the parameter name as the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast needs a LinearLayout root, or it throws ClassCastException; nothing else in the
    // layout is checked.
    return new LayoutMoreVipFunctionBinding((LinearLayout) rootView);
  }
}
