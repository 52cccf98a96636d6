/*
 * Wraps the intruder item layout, with a RelativeLayout root and a single image view. inflate
 * hands its result to bind, which finds that image by id and throws with its name if it is absent.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemIntruderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child exposed, so any change to the item's content goes through this view or through
   * getRoot.
   */
  @NonNull
  public final AppCompatImageView iv;

  private ItemIntruderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntruderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntruderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params without attaching, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_intruder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntruderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the only id this error can name is iv.
    missingId: {
      id = R.id.iv;
      AppCompatImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new ItemIntruderLayoutBinding((RelativeLayout) rootView, iv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
