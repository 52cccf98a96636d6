/*
 * Binds the special-picture card layout, rooted at a RelativeLayout, to its clear-button text, a
 * RecyclerView, and title, size and description texts. Both inflate overloads finish in bind,
 * which resolves the children in a fixed order and throws a NullPointerException naming the first
 * absent id. rlPicLayout is the root itself, so it and getRoot return one view.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutAppSpecialPicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnTypePicClear;

  /**
   * Only the reference is bound; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewTypePic;

  /**
   * Same object as rootView; bind assigns it from the root without a lookup.
   */
  @NonNull
  public final RelativeLayout rlPicLayout;

  @NonNull
  public final TextView tvPicDesc;

  @NonNull
  public final TextView tvPicSize;

  @NonNull
  public final TextView tvPicTitle;

  private LayoutAppSpecialPicBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnTypePicClear, @NonNull RecyclerView recyclerViewTypePic,
      @NonNull RelativeLayout rlPicLayout, @NonNull TextView tvPicDesc, @NonNull TextView tvPicSize,
      @NonNull TextView tvPicTitle) {
    this.rootView = rootView;
    this.btnTypePicClear = btnTypePicClear;
    this.recyclerViewTypePic = recyclerViewTypePic;
    this.rlPicLayout = rlPicLayout;
    this.tvPicDesc = tvPicDesc;
    this.tvPicSize = tvPicSize;
    this.tvPicTitle = tvPicTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppSpecialPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppSpecialPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which bind needs; a parent here only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_app_special_pic, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppSpecialPicBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_type_pic_clear;
      TextView btnTypePicClear = rootView.findViewById(id);
      if (btnTypePicClear == null) {
        break missingId;
      }

      id = R.id.recyclerViewTypePic;
      RecyclerView recyclerViewTypePic = rootView.findViewById(id);
      if (recyclerViewTypePic == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so id still holds recyclerViewTypePic at
      // this point. A root that is not a RelativeLayout throws a ClassCastException here.
      RelativeLayout rlPicLayout = (RelativeLayout) rootView;

      id = R.id.tv_pic_desc;
      TextView tvPicDesc = rootView.findViewById(id);
      if (tvPicDesc == null) {
        break missingId;
      }

      id = R.id.tv_pic_size;
      TextView tvPicSize = rootView.findViewById(id);
      if (tvPicSize == null) {
        break missingId;
      }

      id = R.id.tv_pic_title;
      TextView tvPicTitle = rootView.findViewById(id);
      if (tvPicTitle == null) {
        break missingId;
      }

      return new LayoutAppSpecialPicBinding((RelativeLayout) rootView, btnTypePicClear,
          recyclerViewTypePic, rlPicLayout, tvPicDesc, tvPicSize, tvPicTitle);
    }
    // If every child is present except tv_pic_desc, id holds tv_pic_desc when the lookup breaks,
    // and that is the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
