/*
 * Gives typed access to the thirteen child views of the item_security_ignore layout, whose root is
 * a RelativeLayout. Compared with ItemSecurityBinding, it has a tv_restore view and no iv_menu,
 * ll_bom or tv_ignore. inflate builds the tree and passes its root to bind. bind finds each child
 * by ID in field order and passes them to the private constructor, so every public final field
 * holds a view found under that root. The first missing child makes bind throw, so no binding is
 * returned.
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

public final class ItemSecurityIgnoreBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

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
  public final AppCompatImageView ivPic;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvBom;

  @NonNull
  public final TextView tvBom1;

  @NonNull
  public final TextView tvBom2;

  @NonNull
  public final TextView tvRepair;

  /**
   * Required like every other field; a layout without tv_restore makes bind throw.
   */
  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the root and the thirteen children without checking them; bind has already rejected
   * nulls.
   */
  private ItemSecurityIgnoreBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatImageView imageView3, @NonNull AppCompatImageView imageView4,
      @NonNull AppCompatImageView imageView5, @NonNull AppCompatImageView ivPic,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvBom, @NonNull TextView tvBom1,
      @NonNull TextView tvBom2, @NonNull TextView tvRepair, @NonNull TextView tvRestore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.ivPic = ivPic;
    this.rlTop = rlTop;
    this.tvBom = tvBom;
    this.tvBom1 = tvBom1;
    this.tvBom2 = tvBom2;
    this.tvRepair = tvRepair;
    this.tvRestore = tvRestore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSecurityIgnoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSecurityIgnoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; the root is attached by hand below.
    View root = inflater.inflate(R.layout.item_security_ignore, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added before bind checks
    // the children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSecurityIgnoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup and left alone on break, so after this block it holds
    // the first absent ID. For example, if everything up to tv_repair is found but tv_restore is
    // not, the message names tv_restore.
    missingId: {
      id = R.id.imageView1;
      // findViewById searches rootView and its descendants and returns null if no view has the ID;
      // the cast to AppCompatImageView throws if the view has another class.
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

      id = R.id.iv_pic;
      AppCompatImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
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

      id = R.id.tv_repair;
      TextView tvRepair = rootView.findViewById(id);
      if (tvRepair == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      TextView tvRestore = rootView.findViewById(id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ItemSecurityIgnoreBinding((RelativeLayout) rootView, imageView1, imageView2,
          imageView3, imageView4, imageView5, ivPic, rlTop, tvBom, tvBom1, tvBom2, tvRepair,
          tvRestore, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
