/*
 * Binds the activity_photo_improve_guide_new layout, whose root is a LinearLayout, to typed fields
 * for eight children found by id and for rootLayout, which is the root itself. Both inflate
 * overloads end in bind. bind looks up each child in a fixed order and stops at the first one that
 * is missing. The private constructor only copies the found references, so getRoot and rootLayout
 * always refer to the same view.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityPhotoImproveGuideNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView ivImage1;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvAlert2;

  @NonNull
  public final TextView tvDesc1;

  @NonNull
  public final TextView tvDesc2;

  @NonNull
  public final TextView tvTipAfter;

  /**
   * Declared as plain View, so the layout may put any widget under v_divider, but callers get only
   * View methods on it.
   */
  @NonNull
  public final View vDivider;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityPhotoImproveGuideNewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStart, @NonNull CardView card, @NonNull AppCompatImageView ivImage1,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvAlert2, @NonNull TextView tvDesc1,
      @NonNull TextView tvDesc2, @NonNull TextView tvTipAfter, @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.card = card;
    this.ivImage1 = ivImage1;
    this.rootLayout = rootLayout;
    this.tvAlert2 = tvAlert2;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvTipAfter = tvTipAfter;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given container layout params.
   */
  @NonNull
  public static ActivityPhotoImproveGuideNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoImproveGuideNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself rather than the parent, which
    // is what bind needs to receive.
    View root = inflater.inflate(R.layout.activity_photo_improve_guide_new, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoImproveGuideNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnStart;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.ivImage1;
      AppCompatImageView ivImage1 = rootView.findViewById(id);
      if (ivImage1 == null) {
        break missingId;
      }

      // The root is reused instead of searched for, so there is no null check; a root that is not
      // a LinearLayout throws ClassCastException here, before tvAlert2 is looked up.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvAlert2;
      TextView tvAlert2 = rootView.findViewById(id);
      if (tvAlert2 == null) {
        break missingId;
      }

      id = R.id.tvDesc1;
      TextView tvDesc1 = rootView.findViewById(id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = rootView.findViewById(id);
      if (tvDesc2 == null) {
        break missingId;
      }

      // The layout ids tv_tip_after and v_divider differ in style from their field names, and each
      // must match its layout entry exactly.
      id = R.id.tv_tip_after;
      TextView tvTipAfter = rootView.findViewById(id);
      if (tvTipAfter == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      return new ActivityPhotoImproveGuideNewBinding((LinearLayout) rootView, btnStart, card,
          ivImage1, rootLayout, tvAlert2, tvDesc1, tvDesc2, tvTipAfter, vDivider);
    }
    // Reached only through a break, so id names the missing view; getResourceName turns it into
    // the full resource name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
