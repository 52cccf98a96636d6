/*
 * Gives typed access to the ten child views of the item_photo_info_clear_group_layout layout,
 * whose root is a LinearLayout. The inflate overloads build the view tree from that layout and
 * pass its root to bind. bind finds each child by ID and gives them all to the private
 * constructor. Callers then reach the views through the public final fields and getRoot. The
 * constructor is private, so every instance comes from bind, and each field is set once to a view
 * found under that root.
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

public final class ItemPhotoInfoClearGroupLayoutBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView chooseAll;

  @NonNull
  public final RelativeLayout group;

  @NonNull
  public final RelativeLayout groupLayout;

  @NonNull
  public final RelativeLayout layoutHint;

  @NonNull
  public final LinearLayout layoutTitle;

  /**
   * Typed as the project's CommonAdContainerView, so the view under ly_ad must be of that class or
   * the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CommonAdContainerView lyAd;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvEndSize;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final AppCompatTextView tvType;

  private ItemPhotoInfoClearGroupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chooseAll, @NonNull RelativeLayout group,
      @NonNull RelativeLayout groupLayout, @NonNull RelativeLayout layoutHint,
      @NonNull LinearLayout layoutTitle, @NonNull CommonAdContainerView lyAd,
      @NonNull View separator, @NonNull TextView tvEndSize, @NonNull TextView tvSize,
      @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.chooseAll = chooseAll;
    this.group = group;
    this.groupLayout = groupLayout;
    this.layoutHint = layoutHint;
    this.layoutTitle = layoutTitle;
    this.lyAd = lyAd;
    this.separator = separator;
    this.tvEndSize = tvEndSize;
    this.tvSize = tvSize;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoInfoClearGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoInfoClearGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_photo_info_clear_group_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a child is missing the exception comes after
    // parent already holds the root.
    return bind(root);
  }

  @NonNull
  public static ItemPhotoInfoClearGroupLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup and is not changed by a break, so after this block it holds the
    // first ID that was not found. For example, if choose_all is found but group is not, the
    // message names the group ID.
    missingId: {
      id = R.id.choose_all;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // ID; the result is cast to the declared type.
      AppCompatImageView chooseAll = rootView.findViewById(id);
      if (chooseAll == null) {
        break missingId;
      }

      id = R.id.group;
      RelativeLayout group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.group_layout;
      RelativeLayout groupLayout = rootView.findViewById(id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.layoutHint;
      RelativeLayout layoutHint = rootView.findViewById(id);
      if (layoutHint == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.ly_ad;
      CommonAdContainerView lyAd = rootView.findViewById(id);
      if (lyAd == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvEndSize;
      TextView tvEndSize = rootView.findViewById(id);
      if (tvEndSize == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // Even when all ten children are found, this cast throws ClassCastException if the view
      // given to bind is not a LinearLayout.
      return new ItemPhotoInfoClearGroupLayoutBinding((LinearLayout) rootView, chooseAll, group,
          groupLayout, layoutHint, layoutTitle, lyAd, separator, tvEndSize, tvSize, tvType);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
