/*
 * Gives typed access to item_trash_list_expand_layout, a RelativeLayout row that combines a title
 * area, a total-size label, a type label, a select-all image, an inner group layout and a
 * CommonAdContainerView. bind checks six children by ID and returns a binding only when all are
 * present; otherwise it throws with the name of the first missing ID. groupLayout is not looked up
 * but is the root itself, so getRoot() and groupLayout refer to one object.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.CommonAdContainerView;
import com.atn.smart.cleanmaster.R;

public final class ItemTrashListExpandLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView chooseAll;

  @NonNull
  public final CommonAdContainerView commonAdContainerView;

  @NonNull
  public final RelativeLayout group;

  @NonNull
  public final RelativeLayout groupLayout;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView totalSize;

  @NonNull
  public final AppCompatTextView trashType;

  private ItemTrashListExpandLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView chooseAll,
      @NonNull CommonAdContainerView commonAdContainerView, @NonNull RelativeLayout group,
      @NonNull RelativeLayout groupLayout, @NonNull LinearLayout layoutTitle,
      @NonNull TextView totalSize, @NonNull AppCompatTextView trashType) {
    this.rootView = rootView;
    this.chooseAll = chooseAll;
    this.commonAdContainerView = commonAdContainerView;
    this.group = group;
    this.groupLayout = groupLayout;
    this.layoutTitle = layoutTitle;
    this.totalSize = totalSize;
    this.trashType = trashType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashListExpandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashListExpandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trash_list_expand_layout, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashListExpandLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choose_all;
      AppCompatImageView chooseAll = rootView.findViewById(id);
      if (chooseAll == null) {
        break missingId;
      }

      // The ad container is looked up like any other child, and the assignment throws
      // ClassCastException if the view with this ID is of another class.
      id = R.id.common_ad_container_view;
      CommonAdContainerView commonAdContainerView = rootView.findViewById(id);
      if (commonAdContainerView == null) {
        break missingId;
      }

      // group is a child RelativeLayout found by ID, distinct from groupLayout below, which is the
      // root.
      id = R.id.group;
      RelativeLayout group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      // This cast sits between lookups but cannot break out, so the error-reporting order stays
      // choose_all, common_ad_container_view, group, layoutTitle, total_size, trash_type.
      RelativeLayout groupLayout = (RelativeLayout) rootView;

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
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

      // rootView and groupLayout are passed as the same instance.
      return new ItemTrashListExpandLayoutBinding((RelativeLayout) rootView, chooseAll,
          commonAdContainerView, group, groupLayout, layoutTitle, totalSize, trashType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
