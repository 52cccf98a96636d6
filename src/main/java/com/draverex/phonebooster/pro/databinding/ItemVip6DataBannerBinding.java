/*
 * Binds a LinearLayout banner row with an image, a title and a content label. inflate builds the
 * tree and passes it to bind, which resolves the image and both labels by id and throws on the
 * first one missing. layoutRec is the root itself rather than a looked-up child, so it and
 * getRoot() refer to the same view.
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

public final class ItemVip6DataBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgRec;

  /**
   * Same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final LinearLayout layoutRec;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ItemVip6DataBannerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgRec, @NonNull LinearLayout layoutRec,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgRec = imgRec;
    this.layoutRec = layoutRec;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVip6DataBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVip6DataBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is attached only if attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_6_data_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVip6DataBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.img_rec;
      AppCompatImageView imgRec = rootView.findViewById(id);
      if (imgRec == null) {
        break missingId;
      }

      // This cast runs after img_rec is found but before tv_content and tv_title are checked, so a
      // root that is not a LinearLayout throws ClassCastException at this point.
      LinearLayout layoutRec = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemVip6DataBannerBinding((LinearLayout) rootView, imgRec, layoutRec, tvContent,
          tvTitle);
    }
    // Reached only through break; id holds whichever of img_rec, tv_content or tv_title failed,
    // since layoutRec needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
