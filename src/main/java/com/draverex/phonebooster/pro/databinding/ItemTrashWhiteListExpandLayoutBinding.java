/*
 * Binds a LinearLayout header row with a select-all image, a nested LinearLayout, a bottom view, a
 * size label and a type label. inflate produces the view tree and delegates to bind, which looks
 * up all five children by id in a fixed order and stops at the first missing one. Callers keep the
 * returned instance and reach the children through its public final fields, which do not change
 * after construction.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemTrashWhiteListExpandLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chooseAll;

  @NonNull
  public final LinearLayout layoutR;

  /**
   * Typed as plain View, so a widget of any type with id parent_bottom satisfies the lookup.
   */
  @NonNull
  public final View parentBottom;

  @NonNull
  public final TextView totalSize;

  @NonNull
  public final AppCompatTextView trashType;

  private ItemTrashWhiteListExpandLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chooseAll, @NonNull LinearLayout layoutR,
      @NonNull View parentBottom, @NonNull TextView totalSize,
      @NonNull AppCompatTextView trashType) {
    this.rootView = rootView;
    this.chooseAll = chooseAll;
    this.layoutR = layoutR;
    this.parentBottom = parentBottom;
    this.totalSize = totalSize;
    this.trashType = trashType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashWhiteListExpandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashWhiteListExpandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; whether it is added depends on
    // attachToParent.
    View root = inflater.inflate(R.layout.item_trash_white_list_expand_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashWhiteListExpandLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order choose_all, layout_r, parent_bottom, total_size, trash_type; if
    // several are absent, only the first is named in the exception.
    missingId: {
      id = R.id.choose_all;
      AppCompatImageView chooseAll = rootView.findViewById(id);
      if (chooseAll == null) {
        break missingId;
      }

      id = R.id.layout_r;
      LinearLayout layoutR = rootView.findViewById(id);
      if (layoutR == null) {
        break missingId;
      }

      id = R.id.parent_bottom;
      View parentBottom = rootView.findViewById(id);
      if (parentBottom == null) {
        break missingId;
      }

      id = R.id.total_size;
      TextView totalSize = rootView.findViewById(id);
      if (totalSize == null) {
        break missingId;
      }

      id = R.id.trash_type;
      AppCompatTextView trashType = rootView.findViewById(id);
      if (trashType == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a LinearLayout;
      // because all children are resolved first, this check comes last.
      return new ItemTrashWhiteListExpandLayoutBinding((LinearLayout) rootView, chooseAll, layoutR,
          parentBottom, totalSize, trashType);
    }
    // Reached only through break; id holds the resource id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
