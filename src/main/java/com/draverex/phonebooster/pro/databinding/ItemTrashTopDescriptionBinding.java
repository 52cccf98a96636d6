/*
 * Wraps a layout whose root is a single TextView: inflate builds the view tree and hands it to
 * bind, which casts the root and keeps it for getRoot. There are no child lookups, so the null
 * test and the cast are the only checks.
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

public final class ItemTrashTopDescriptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemTrashTopDescriptionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashTopDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashTopDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still gives the root layout params from parent, while
    // the add is left to the explicit call below.
    View root = inflater.inflate(R.layout.item_trash_top_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashTopDescriptionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the layout's root is a TextView.
    return new ItemTrashTopDescriptionBinding((TextView) rootView);
  }
}
