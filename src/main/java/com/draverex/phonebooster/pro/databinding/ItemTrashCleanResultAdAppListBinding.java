/*
 * Gives typed access to the views of the item_trash_clean_result_ad_app_list row: a RelativeLayout
 * root holding two image views and three text views. inflate builds the tree without attaching it,
 * adds it to the parent only when asked, and passes it to bind. bind resolves all five children by
 * ID before it constructs anything, so a binding is never created with a missing field, and the
 * first absent ID stops the scan and is thrown by name.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemTrashCleanResultAdAppListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvCompetition;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  private ItemTrashCleanResultAdAppListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView tvCompetition, @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivIcon = ivIcon;
    this.tvCompetition = tvCompetition;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashCleanResultAdAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashCleanResultAdAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trash_clean_result_ad_app_list, parent, false);
    // Attaching by hand keeps the return value the row itself, since inflate with attachToRoot
    // true would return the parent; parent must be non-null in this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashCleanResultAdAppListBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the layout has iv_choose and iv_icon but lacks tv_competition, the third check
    // breaks out with id set to R.id.tv_competition, and tv_name and tv_size are never looked up.
    missingId: {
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

      id = R.id.tv_competition;
      TextView tvCompetition = rootView.findViewById(id);
      if (tvCompetition == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the top element of the layout is a
      // RelativeLayout.
      return new ItemTrashCleanResultAdAppListBinding((RelativeLayout) rootView, ivChoose, ivIcon,
          tvCompetition, tvName, tvSize);
    }
    // getResourceName turns the failed ID into its package:type/entry name, so the message points
    // at the layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
