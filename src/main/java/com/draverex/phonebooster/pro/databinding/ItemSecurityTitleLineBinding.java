/*
 * Wraps the item_security_title_line layout, whose root view is itself the line. No child lookup
 * is needed, so bind cannot fail on a missing ID.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

@SuppressWarnings("unused")
public final class ItemSecurityTitleLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View vLineTop;

  private ItemSecurityTitleLineBinding(@NonNull View rootView, @NonNull View vLineTop) {
    this.rootView = rootView;
    this.vLineTop = vLineTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecurityTitleLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecurityTitleLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the explicit addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_security_title_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecurityTitleLineBinding bind(@NonNull View rootView) {
    // The null check is explicit because no findViewById call follows that would otherwise fail on
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vLineTop is the same object as the root, so getRoot() and vLineTop always refer to one view.
    View vLineTop = rootView;

    return new ItemSecurityTitleLineBinding(rootView, vLineTop);
  }
}
