/*
 * Binds a LinearLayout row that shows a name, a size, an icon and a choose image, plus an inner
 * LinearLayout. inflate produces the view tree and hands it to bind, which fetches the five
 * children by id in order and throws on the first one missing. Unlike the vedio and data-banner
 * bindings, layoutItem is found by id rather than being the root, so it is looked up like any
 * other child.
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
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemTrasjChildDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemFileSize;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView tvName;

  private ItemTrasjChildDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemFileSize, @NonNull AppCompatImageView ivChoose,
      @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout layoutItem,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemFileSize = itemFileSize;
    this.ivChoose = ivChoose;
    this.ivIcon = ivIcon;
    this.layoutItem = layoutItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrasjChildDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrasjChildDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.item_trasj_child_details is inflated detached; parent supplies only layout params.
    View root = inflater.inflate(R.layout.item_trasj_child_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrasjChildDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // break missingId jumps straight to the throw, with id left at the lookup that failed.
    missingId: {
      id = R.id.item_file_size;
      TextView itemFileSize = rootView.findViewById(id);
      if (itemFileSize == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      AppCompatImageView ivChoose = rootView.findViewById(id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // findViewById also matches the view it is called on, so the lookup succeeds if either the
      // root or a descendant carries layout_item.
      id = R.id.layout_item;
      LinearLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ItemTrasjChildDetailsBinding((LinearLayout) rootView, itemFileSize, ivChoose,
          ivIcon, layoutItem, tvName);
    }
    // getResourceName yields package:type/entry, naming the id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
