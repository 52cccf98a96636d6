/*
 * Wraps the inflated list-item layout and gives typed access to its icon, selection image and
 * video badge and to its two text views. Both inflate overloads end in bind. bind looks up each
 * required child by id. It then either builds the holder or throws with the resource name of the
 * first id it could not find. The top element of the layout must be a RelativeLayout, because bind
 * casts the root to that type.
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

/**
 * Only bind creates instances. Every field is final and set once, so a binding stays tied to the
 * view tree it was built from.
 */
public final class ItemIntelligentInfoListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final AppCompatImageView ivVideoIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalNum;

  private ItemIntelligentInfoListItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivSelect,
      @NonNull AppCompatImageView ivVideoIcon, @NonNull TextView tvName,
      @NonNull TextView tvTotalNum) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.ivVideoIcon = ivVideoIcon;
    this.tvName = tvName;
    this.tvTotalNum = tvTotalNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntelligentInfoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater gets no container to build layout params for the root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntelligentInfoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachToRoot is false, so the inflater can build the root's
    // layout params from it, and the attach happens just below. When attachToParent is true,
    // parent must be non-null because parent.addView is called on it.
    View root = inflater.inflate(R.layout.item_intelligent_info_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntelligentInfoListItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // A failed lookup breaks out of this block to the throw, so reaching the return means all five
    // views were found. For example, if ivIcon and ivSelect resolve but ivVideoIcon does not, id
    // still holds R.id.ivVideoIcon and tvName and tvTotalNum are never searched.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      AppCompatImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      AppCompatImageView ivVideoIcon = rootView.findViewById(id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTotalNum;
      TextView tvTotalNum = rootView.findViewById(id);
      if (tvTotalNum == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the given root is not a RelativeLayout, even if
      // every id was found.
      return new ItemIntelligentInfoListItemLayoutBinding((RelativeLayout) rootView, ivIcon,
          ivSelect, ivVideoIcon, tvName, tvTotalNum);
    }
    // Converts the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
