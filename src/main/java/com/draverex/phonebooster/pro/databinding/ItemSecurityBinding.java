/*
 * Gives typed access to the fifteen child views of the item_security layout, whose root is a
 * RelativeLayout. inflate builds the view tree from that layout and passes the root to bind. bind
 * finds each child by ID in field order and passes them to the private constructor. The binding
 * then exposes the children as public final fields and the root through getRoot. Every child is
 * required: if any one is absent, bind throws instead of returning a binding with a null field.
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
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemSecurityBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * imageView1 through imageView5 are five separate required ImageViews, each found under its own
   * ID.
   */
  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final LinearLayout llBom;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvBom;

  @NonNull
  public final TextView tvBom1;

  @NonNull
  public final TextView tvBom2;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvRepair;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the root and all fifteen children in declaration order and stores them without checks;
   * bind has already checked each one for null.
   */
  private ItemSecurityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatImageView imageView3, @NonNull AppCompatImageView imageView4,
      @NonNull AppCompatImageView imageView5, @NonNull AppCompatImageView ivMenu,
      @NonNull AppCompatImageView ivPic, @NonNull LinearLayout llBom, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvBom, @NonNull TextView tvBom1, @NonNull TextView tvBom2,
      @NonNull TextView tvIgnore, @NonNull TextView tvRepair, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.ivMenu = ivMenu;
    this.ivPic = ivPic;
    this.llBom = llBom;
    this.rlTop = rlTop;
    this.tvBom = tvBom;
    this.tvBom1 = tvBom1;
    this.tvBom2 = tvBom2;
    this.tvIgnore = tvIgnore;
    this.tvRepair = tvRepair;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; the root is attached by hand below.
    View root = inflater.inflate(R.layout.item_security, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the root is added before bind checks the children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecurityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id, looks up the view and breaks out on null. The first missing view ends the
    // search, so id names it. For example, if imageView1 through iv_menu are found but iv_pic is
    // not, the message names the iv_pic ID, and later views such as tv_title are never looked up.
    missingId: {
      id = R.id.imageView1;
      // findViewById searches rootView and its descendants; the result is cast to
      // AppCompatImageView, which throws ClassCastException if the view under this ID is of
      // another class.
      AppCompatImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      AppCompatImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      AppCompatImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      AppCompatImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      AppCompatImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      AppCompatImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ll_bom;
      LinearLayout llBom = rootView.findViewById(id);
      if (llBom == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_bom;
      TextView tvBom = rootView.findViewById(id);
      if (tvBom == null) {
        break missingId;
      }

      id = R.id.tv_bom1;
      TextView tvBom1 = rootView.findViewById(id);
      if (tvBom1 == null) {
        break missingId;
      }

      id = R.id.tv_bom2;
      TextView tvBom2 = rootView.findViewById(id);
      if (tvBom2 == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = rootView.findViewById(id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_repair;
      TextView tvRepair = rootView.findViewById(id);
      if (tvRepair == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemSecurityBinding((RelativeLayout) rootView, imageView1, imageView2, imageView3,
          imageView4, imageView5, ivMenu, ivPic, llBom, rlTop, tvBom, tvBom1, tvBom2, tvIgnore,
          tvRepair, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
