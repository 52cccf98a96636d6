/*
 * Binds the dialog_update_loading layout, whose root is itself the only bound view. inflate builds
 * the tree, and bind wraps the root without looking up any child.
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

public final class DialogUpdateLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout vgWrapper;

  private DialogUpdateLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vgWrapper) {
    this.rootView = rootView;
    this.vgWrapper = vgWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateLoadingBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail on a null root, this check rejects null explicitly. A
    // root that is not a LinearLayout instead fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout vgWrapper = (LinearLayout) rootView;

    return new DialogUpdateLoadingBinding((LinearLayout) rootView, vgWrapper);
  }
}
