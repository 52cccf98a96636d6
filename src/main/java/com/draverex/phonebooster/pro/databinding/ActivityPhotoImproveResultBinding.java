/*
 * Binds the activity_photo_improve_result layout, whose root is a ScrollView, to typed fields for
 * nine child views, several of them custom view classes. inflate builds the tree and calls bind.
 * bind searches for each child in field order, leaves at the first miss, and otherwise hands
 * everything to the private constructor. Because each lookup result is assigned to a specific view
 * class, a layout entry of the wrong class fails in bind rather than later in the caller.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.CleanResultAnimView;
import com.draverex.phonebooster.pro.ui.vip.UpdateVipView;
import com.draverex.phonebooster.pro.widget.FeatureCardView;
import com.atn.smart.cleanmaster.R;

public final class ActivityPhotoImproveResultBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnExpand;

  @NonNull
  public final CleanResultAnimView cleanIcon;

  @NonNull
  public final RelativeLayout layoutAd;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView trashCount;

  @NonNull
  public final TextView trashSize;

  @NonNull
  public final UpdateVipView updateVipView;

  @NonNull
  public final FeatureCardView viewCard;

  /**
   * Private, so only bind builds an instance, and bind has already null-checked each argument.
   */
  private ActivityPhotoImproveResultBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout btnExpand, @NonNull CleanResultAnimView cleanIcon,
      @NonNull RelativeLayout layoutAd, @NonNull LinearLayout llList,
      @NonNull RecyclerView recyclerView, @NonNull TextView trashCount,
      @NonNull TextView trashSize, @NonNull UpdateVipView updateVipView,
      @NonNull FeatureCardView viewCard) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.cleanIcon = cleanIcon;
    this.layoutAd = layoutAd;
    this.llList = llList;
    this.recyclerView = recyclerView;
    this.trashCount = trashCount;
    this.trashSize = trashSize;
    this.updateVipView = updateVipView;
    this.viewCard = viewCard;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The one-argument form passes no parent, so the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityPhotoImproveResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoImproveResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the call returns the inflated root for bind rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_photo_improve_result, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoImproveResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnExpand;
      LinearLayout btnExpand = rootView.findViewById(id);
      if (btnExpand == null) {
        break missingId;
      }

      // The field names drop the underscores of ids such as clean_icon, layout_ad, trash_count,
      // trash_size and view_card, so a layout rename must be mirrored in these lookups.
      id = R.id.clean_icon;
      // findViewById infers CleanResultAnimView from the assignment, so a view of another class
      // under clean_icon throws ClassCastException here instead of returning null.
      CleanResultAnimView cleanIcon = rootView.findViewById(id);
      if (cleanIcon == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      RelativeLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.llList;
      LinearLayout llList = rootView.findViewById(id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.trash_count;
      TextView trashCount = rootView.findViewById(id);
      if (trashCount == null) {
        break missingId;
      }

      id = R.id.trash_size;
      TextView trashSize = rootView.findViewById(id);
      if (trashSize == null) {
        break missingId;
      }

      id = R.id.updateVipView;
      UpdateVipView updateVipView = rootView.findViewById(id);
      if (updateVipView == null) {
        break missingId;
      }

      id = R.id.view_card;
      FeatureCardView viewCard = rootView.findViewById(id);
      if (viewCard == null) {
        break missingId;
      }

      // The ScrollView cast is checked only after all nine lookups have succeeded; a root of
      // another type throws ClassCastException at this point.
      return new ActivityPhotoImproveResultBinding((ScrollView) rootView, btnExpand, cleanIcon,
          layoutAd, llList, recyclerView, trashCount, trashSize, updateVipView, viewCard);
    }
    // The break leaves id holding the lookup that failed, and getResourceName expands it into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
