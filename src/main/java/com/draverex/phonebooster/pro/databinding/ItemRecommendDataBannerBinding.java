/*
 * Gives typed access to the views of the item_recommend_data_banner layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes it to bind. bind finds five children by ID
 * and takes the sixth reference, layoutRec, from the root itself. The private constructor then
 * stores them in public final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemRecommendDataBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imgRec;

  @NonNull
  public final ConstraintLayout layoutImg;

  /**
   * The same object as rootView: bind assigns the root here without a lookup, so layoutRec and
   * getRoot return the same view.
   */
  @NonNull
  public final RelativeLayout layoutRec;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ItemRecommendDataBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imgRec, @NonNull ConstraintLayout layoutImg,
      @NonNull RelativeLayout layoutRec, @NonNull LinearLayout layoutTop,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgRec = imgRec;
    this.layoutImg = layoutImg;
    this.layoutRec = layoutRec;
    this.layoutTop = layoutTop;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendDataBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendDataBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_recommend_data_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendDataBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each break, id is set to the ID that was just looked up, so the message names the
    // first of img_rec, layout_img, layout_top, tv_content, tv_title that is absent.
    missingId: {
      id = R.id.img_rec;
      AppCompatImageView imgRec = rootView.findViewById(id);
      if (imgRec == null) {
        break missingId;
      }

      id = R.id.layout_img;
      ConstraintLayout layoutImg = rootView.findViewById(id);
      if (layoutImg == null) {
        break missingId;
      }

      // No lookup and no null check are needed because the root is the view itself; id still holds
      // the layout_img ID, and the next step overwrites it before it is used.
      RelativeLayout layoutRec = (RelativeLayout) rootView;

      id = R.id.layout_top;
      LinearLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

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

      // The same cast result is passed twice, as rootView and as layoutRec, so both fields refer
      // to one object.
      return new ItemRecommendDataBannerBinding((RelativeLayout) rootView, imgRec, layoutImg,
          layoutRec, layoutTop, tvContent, tvTitle);
    }
    // getResourceName gives the package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
