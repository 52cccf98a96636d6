/*
 * Binds the banner item layout, whose root is a FrameLayout, to typed references for its two text
 * views and its image view. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or hand an already inflated root straight to bind. bind
 * resolves every child by id before building the object, so a returned binding never holds a null
 * view, and a missing child aborts with a NullPointerException instead.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemVipBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bannerDesc;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final AppCompatImageView ivBanner;

  private ItemVipBannerBinding(@NonNull FrameLayout rootView, @NonNull TextView bannerDesc,
      @NonNull TextView bannerTitle, @NonNull AppCompatImageView ivBanner) {
    this.rootView = rootView;
    this.bannerDesc = bannerDesc;
    this.bannerTitle = bannerTitle;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is left to the next step
    // so that inflate returns the layout's own root, not the parent, and bind receives that root.
    View root = inflater.inflate(R.layout.item_vip_banner, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipBannerBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.banner_desc;
      TextView bannerDesc = rootView.findViewById(id);
      if (bannerDesc == null) {
        break missingId;
      }

      id = R.id.banner_title;
      TextView bannerTitle = rootView.findViewById(id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      AppCompatImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new ItemVipBannerBinding((FrameLayout) rootView, bannerDesc, bannerTitle, ivBanner);
    }
    // id still holds the last id tried. For a layout lacking banner_title, bannerDesc is found
    // first, and then the message names banner_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
