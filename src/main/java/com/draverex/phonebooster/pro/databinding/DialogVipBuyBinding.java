/*
 * Gives typed access to the views of the dialog_vip_buy layout, so callers read fields instead of
 * repeating findViewById. Both inflate overloads build the view tree from that layout and pass it
 * to bind. bind can also be given a tree inflated elsewhere. It finds every required view by id
 * and passes them all to the private constructor. The views come in three parallel sets, suffixed
 * 1 to 3, plus shared loading, content and text views. If any view is absent, binding fails with
 * an exception instead of returning a partly filled object.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

/**
 * Instances are created only through bind. Every field is final and set once in the constructor,
 * so a binding's references never change after it is created.
 */
public final class DialogVipBuyBinding implements ViewBinding {
  /**
   * This is the view that bind received, and it is the same object as rlVipBuyDialog. getRoot
   * returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView img1;

  @NonNull
  public final AppCompatImageView img2;

  @NonNull
  public final AppCompatImageView img3;

  @NonNull
  public final AppCompatImageView imgParent1;

  @NonNull
  public final AppCompatImageView imgParent2;

  @NonNull
  public final AppCompatImageView imgParent3;

  @NonNull
  public final ConstraintLayout item1End;

  @NonNull
  public final ConstraintLayout item2End;

  @NonNull
  public final ConstraintLayout item3End;

  @NonNull
  public final TextView ivDel;

  @NonNull
  public final LinearLayout llItem1;

  @NonNull
  public final LinearLayout llItem2;

  @NonNull
  public final LinearLayout llItem3;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final ConstraintLayout rlItem1;

  @NonNull
  public final ConstraintLayout rlItem2;

  @NonNull
  public final ConstraintLayout rlItem3;

  @NonNull
  public final RelativeLayout rlLoading;

  /**
   * This view is not looked up by id. bind assigns the root view itself, so this field and getRoot
   * always refer to the same object.
   */
  @NonNull
  public final RelativeLayout rlVipBuyDialog;

  @NonNull
  public final TextView tvBuy1;

  @NonNull
  public final TextView tvBuy2;

  @NonNull
  public final TextView tvBuy3;

  @NonNull
  public final TextView tvDiscountPrice1;

  @NonNull
  public final TextView tvDiscountPrice2;

  @NonNull
  public final TextView tvDiscountPrice3;

  @NonNull
  public final TextView tvOriginalPrice1;

  @NonNull
  public final TextView tvOriginalPrice2;

  @NonNull
  public final TextView tvOriginalPrice3;

  @NonNull
  public final TextView tvSave1;

  @NonNull
  public final TextView tvSave2;

  @NonNull
  public final TextView tvSave3;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTop;

  /**
   * The constructor is private, so callers cannot pass nulls. bind calls it only after every
   * lookup has returned a view.
   */
  private DialogVipBuyBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView img1,
      @NonNull AppCompatImageView img2, @NonNull AppCompatImageView img3,
      @NonNull AppCompatImageView imgParent1, @NonNull AppCompatImageView imgParent2,
      @NonNull AppCompatImageView imgParent3, @NonNull ConstraintLayout item1End,
      @NonNull ConstraintLayout item2End, @NonNull ConstraintLayout item3End,
      @NonNull TextView ivDel, @NonNull LinearLayout llItem1, @NonNull LinearLayout llItem2,
      @NonNull LinearLayout llItem3, @NonNull ProgressBar pbLoading,
      @NonNull LinearLayout rlContent, @NonNull ConstraintLayout rlItem1,
      @NonNull ConstraintLayout rlItem2, @NonNull ConstraintLayout rlItem3,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlVipBuyDialog,
      @NonNull TextView tvBuy1, @NonNull TextView tvBuy2, @NonNull TextView tvBuy3,
      @NonNull TextView tvDiscountPrice1, @NonNull TextView tvDiscountPrice2,
      @NonNull TextView tvDiscountPrice3, @NonNull TextView tvOriginalPrice1,
      @NonNull TextView tvOriginalPrice2, @NonNull TextView tvOriginalPrice3,
      @NonNull TextView tvSave1, @NonNull TextView tvSave2, @NonNull TextView tvSave3,
      @NonNull TextView tvText, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.imgParent1 = imgParent1;
    this.imgParent2 = imgParent2;
    this.imgParent3 = imgParent3;
    this.item1End = item1End;
    this.item2End = item2End;
    this.item3End = item3End;
    this.ivDel = ivDel;
    this.llItem1 = llItem1;
    this.llItem2 = llItem2;
    this.llItem3 = llItem3;
    this.pbLoading = pbLoading;
    this.rlContent = rlContent;
    this.rlItem1 = rlItem1;
    this.rlItem2 = rlItem2;
    this.rlItem3 = rlItem3;
    this.rlLoading = rlLoading;
    this.rlVipBuyDialog = rlVipBuyDialog;
    this.tvBuy1 = tvBuy1;
    this.tvBuy2 = tvBuy2;
    this.tvBuy3 = tvBuy3;
    this.tvDiscountPrice1 = tvDiscountPrice1;
    this.tvDiscountPrice2 = tvDiscountPrice2;
    this.tvDiscountPrice3 = tvDiscountPrice3;
    this.tvOriginalPrice1 = tvOriginalPrice1;
    this.tvOriginalPrice2 = tvOriginalPrice2;
    this.tvOriginalPrice3 = tvOriginalPrice3;
    this.tvSave1 = tvSave1;
    this.tvSave2 = tvSave2;
    this.tvSave3 = tvSave3;
    this.tvText = tvText;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // ViewBinding requires this method. It returns exactly the view handed to bind, which is not
    // the parent when inflate attached the root.
    return rootView;
  }

  @NonNull
  public static DialogVipBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no layout params from a container and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so the parent only supplies layout params. Attaching is
    // done separately below, which makes root the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.dialog_vip_buy, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has already been added to parent. If a view is missing, the
    // exception is thrown while the root stays attached.
    return bind(root);
  }

  @NonNull
  public static DialogVipBuyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error path, with id still holding the failing id. Lookups run in this order, so if both
    // img_1 and tv_top are absent, only img_1 is reported.
    missingId: {
      // Each id is stored in id before its lookup. The error path reads it, so a lookup added
      // without this assignment would report the previous view's name.
      id = R.id.img_1;
      // findViewById searches rootView and all its descendants and returns null when nothing
      // matches. A null result is the only thing that triggers the break.
      AppCompatImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      AppCompatImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_3;
      AppCompatImageView img3 = rootView.findViewById(id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img_parent1;
      AppCompatImageView imgParent1 = rootView.findViewById(id);
      if (imgParent1 == null) {
        break missingId;
      }

      id = R.id.img_parent2;
      AppCompatImageView imgParent2 = rootView.findViewById(id);
      if (imgParent2 == null) {
        break missingId;
      }

      id = R.id.img_parent3;
      AppCompatImageView imgParent3 = rootView.findViewById(id);
      if (imgParent3 == null) {
        break missingId;
      }

      id = R.id.item_1_end;
      ConstraintLayout item1End = rootView.findViewById(id);
      if (item1End == null) {
        break missingId;
      }

      id = R.id.item_2_end;
      ConstraintLayout item2End = rootView.findViewById(id);
      if (item2End == null) {
        break missingId;
      }

      id = R.id.item_3_end;
      ConstraintLayout item3End = rootView.findViewById(id);
      if (item3End == null) {
        break missingId;
      }

      id = R.id.iv_del;
      TextView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_item_1;
      LinearLayout llItem1 = rootView.findViewById(id);
      if (llItem1 == null) {
        break missingId;
      }

      id = R.id.ll_item_2;
      LinearLayout llItem2 = rootView.findViewById(id);
      if (llItem2 == null) {
        break missingId;
      }

      id = R.id.ll_item_3;
      LinearLayout llItem3 = rootView.findViewById(id);
      if (llItem3 == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_content;
      LinearLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rl_item_1;
      ConstraintLayout rlItem1 = rootView.findViewById(id);
      if (rlItem1 == null) {
        break missingId;
      }

      id = R.id.rl_item_2;
      ConstraintLayout rlItem2 = rootView.findViewById(id);
      if (rlItem2 == null) {
        break missingId;
      }

      id = R.id.rl_item_3;
      ConstraintLayout rlItem3 = rootView.findViewById(id);
      if (rlItem3 == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it can never trigger the missing-view break. If
      // the root is not a RelativeLayout, this throws ClassCastException instead.
      RelativeLayout rlVipBuyDialog = (RelativeLayout) rootView;

      id = R.id.tv_buy_1;
      TextView tvBuy1 = rootView.findViewById(id);
      if (tvBuy1 == null) {
        break missingId;
      }

      id = R.id.tv_buy_2;
      TextView tvBuy2 = rootView.findViewById(id);
      if (tvBuy2 == null) {
        break missingId;
      }

      id = R.id.tv_buy_3;
      TextView tvBuy3 = rootView.findViewById(id);
      if (tvBuy3 == null) {
        break missingId;
      }

      id = R.id.tv_discount_price_1;
      TextView tvDiscountPrice1 = rootView.findViewById(id);
      if (tvDiscountPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_discount_price_2;
      TextView tvDiscountPrice2 = rootView.findViewById(id);
      if (tvDiscountPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_discount_price_3;
      TextView tvDiscountPrice3 = rootView.findViewById(id);
      if (tvDiscountPrice3 == null) {
        break missingId;
      }

      id = R.id.tv_original_price_1;
      TextView tvOriginalPrice1 = rootView.findViewById(id);
      if (tvOriginalPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_original_price_2;
      TextView tvOriginalPrice2 = rootView.findViewById(id);
      if (tvOriginalPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_original_price_3;
      TextView tvOriginalPrice3 = rootView.findViewById(id);
      if (tvOriginalPrice3 == null) {
        break missingId;
      }

      id = R.id.tv_save_1;
      TextView tvSave1 = rootView.findViewById(id);
      if (tvSave1 == null) {
        break missingId;
      }

      id = R.id.tv_save_2;
      TextView tvSave2 = rootView.findViewById(id);
      if (tvSave2 == null) {
        break missingId;
      }

      id = R.id.tv_save_3;
      TextView tvSave3 = rootView.findViewById(id);
      if (tvSave3 == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      // This line is reached only when every lookup above returned a view. The root is passed
      // twice: once as rootView for getRoot, and once as rlVipBuyDialog.
      return new DialogVipBuyBinding((RelativeLayout) rootView, img1, img2, img3, imgParent1,
          imgParent2, imgParent3, item1End, item2End, item3End, ivDel, llItem1, llItem2, llItem3,
          pbLoading, rlContent, rlItem1, rlItem2, rlItem3, rlLoading, rlVipBuyDialog, tvBuy1,
          tvBuy2, tvBuy3, tvDiscountPrice1, tvDiscountPrice2, tvDiscountPrice3, tvOriginalPrice1,
          tvOriginalPrice2, tvOriginalPrice3, tvSave1, tvSave2, tvSave3, tvText, tvTop);
    }
    // getResourceName returns the full name in package:type/entry form. For a missing tv_top, the
    // message therefore ends in id/tv_top rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks a listed id fails at bind time. It does not fail
    // later, at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
