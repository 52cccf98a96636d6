/*
 * Binds the item_self_starting_app row: a RelativeLayout root holding a CardView, an arrow image,
 * a picture, a content container and two text views, each exposed as a final field. inflate
 * creates the view tree and delegates to bind. bind looks up each of the six children by ID in a
 * fixed order and either returns a complete binding or throws a NullPointerException naming the
 * first missing ID. Callers can therefore use any field without null checks once an instance
 * exists.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

@SuppressWarnings("unused")
public final class ItemSelfStartingAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CardView, so the view with this ID must be a CardView or a subclass.
   */
  @NonNull
  public final CardView cardIcon;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvApkName;

  @NonNull
  public final TextView tvCompetition;

  private ItemSelfStartingAppBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardIcon,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivPic,
      @NonNull LinearLayout llContent, @NonNull TextView tvApkName, @NonNull TextView tvCompetition) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.ivArrow = ivArrow;
    this.ivPic = ivPic;
    this.llContent = llContent;
    this.tvApkName = tvApkName;
    this.tvCompetition = tvCompetition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelfStartingAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelfStartingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false, so the result is the RelativeLayout row itself; the
    // optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_self_starting_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelfStartingAppBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups in order: cardIcon, iv_arrow, iv_pic, ll_content, tv_apk_name, tv_competition. A
    // layout missing both iv_pic and tv_competition, for instance, reports only iv_pic, because
    // the break happens before later IDs are tried.
    missingId: {
      id = R.id.cardIcon;
      CardView cardIcon = rootView.findViewById(id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      AppCompatImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_apk_name;
      TextView tvApkName = rootView.findViewById(id);
      if (tvApkName == null) {
        break missingId;
      }

      id = R.id.tv_competition;
      TextView tvCompetition = rootView.findViewById(id);
      if (tvCompetition == null) {
        break missingId;
      }

      // Every child is non-null here; the RelativeLayout cast throws ClassCastException for any
      // other root type.
      return new ItemSelfStartingAppBinding((RelativeLayout) rootView, cardIcon, ivArrow, ivPic,
          llContent, tvApkName, tvCompetition);
    }
    // Converts the failed integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
