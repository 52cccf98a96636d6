/*
 * Binds item_trash_header, a layout whose root is a single TextView, so there are no child lookups
 * and bind cannot fail on a missing ID.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemTrashHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemHeaderDate;

  private ItemTrashHeaderBinding(@NonNull TextView rootView, @NonNull TextView itemHeaderDate) {
    this.rootView = rootView;
    this.itemHeaderDate = itemHeaderDate;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trash_header, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashHeaderBinding bind(@NonNull View rootView) {
    // With no findViewById call to dereference the view first, a null root is checked explicitly
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // itemHeaderDate and rootView are the same TextView, so text set through either changes the
    // root; the cast throws ClassCastException if the root is not a TextView.
    TextView itemHeaderDate = (TextView) rootView;

    return new ItemTrashHeaderBinding((TextView) rootView, itemHeaderDate);
  }
}
