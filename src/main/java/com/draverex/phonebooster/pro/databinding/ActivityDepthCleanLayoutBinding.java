/*
 * Binds the depth-clean list screen: a RelativeLayout root with a top info block, a tab row, two
 * floating tab buttons, a list, a clean label and an empty-state view. inflate always ends in
 * bind, which checks each child id in sequence and throws on the first absent one. The top info
 * block is an included layout, so bind wraps the found view in a
 * LayoutDepthCleanListTopInfoBinding and stores that nested binding instead of the raw view.
 * layoutMain is the root itself, cast without a lookup.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.EmptyView;
import com.atn.smart.cleanmaster.R;

public final class ActivityDepthCleanLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutMain;

  /**
   * Nested binding for the included top info layout; its inner views are reached through this
   * object.
   */
  @NonNull
  public final LayoutDepthCleanListTopInfoBinding layoutTopInfo;

  @NonNull
  public final LinearLayout llTabTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button tabBtn1ByFloat;

  @NonNull
  public final Button tabBtn2ByFloat;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final EmptyView vgEmptyView;

  private ActivityDepthCleanLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutMain, @NonNull LayoutDepthCleanListTopInfoBinding layoutTopInfo,
      @NonNull LinearLayout llTabTop, @NonNull RecyclerView recyclerView,
      @NonNull Button tabBtn1ByFloat, @NonNull Button tabBtn2ByFloat, @NonNull TextView tvClean,
      @NonNull EmptyView vgEmptyView) {
    this.rootView = rootView;
    this.layoutMain = layoutMain;
    this.layoutTopInfo = layoutTopInfo;
    this.llTabTop = llTabTop;
    this.recyclerView = recyclerView;
    this.tabBtn1ByFloat = tabBtn1ByFloat;
    this.tabBtn2ByFloat = tabBtn2ByFloat;
    this.tvClean = tvClean;
    this.vgEmptyView = vgEmptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepthCleanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepthCleanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is this layout's own RelativeLayout; addView attaches it only
    // when requested.
    View root = inflater.inflate(R.layout.activity_depth_clean_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepthCleanLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast, so layoutMain and getRoot refer to the same view. A root of
      // any other type fails here with ClassCastException before any id is checked.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.layout_top_info;
      View layoutTopInfo = rootView.findViewById(id);
      if (layoutTopInfo == null) {
        break missingId;
      }
      // The included view's own children are resolved by LayoutDepthCleanListTopInfoBinding.bind,
      // which runs before the remaining ids below are checked.
      LayoutDepthCleanListTopInfoBinding binding_layoutTopInfo = LayoutDepthCleanListTopInfoBinding.bind(layoutTopInfo);

      id = R.id.ll_tab_top;
      LinearLayout llTabTop = rootView.findViewById(id);
      if (llTabTop == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabBtn1ByFloat;
      Button tabBtn1ByFloat = rootView.findViewById(id);
      if (tabBtn1ByFloat == null) {
        break missingId;
      }

      id = R.id.tabBtn2ByFloat;
      Button tabBtn2ByFloat = rootView.findViewById(id);
      if (tabBtn2ByFloat == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      TextView tvClean = rootView.findViewById(id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.vgEmptyView;
      EmptyView vgEmptyView = rootView.findViewById(id);
      if (vgEmptyView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; rootView is passed as the root and also
      // appears again as layoutMain.
      return new ActivityDepthCleanLayoutBinding((RelativeLayout) rootView, layoutMain,
          binding_layoutTopInfo, llTabTop, recyclerView, tabBtn1ByFloat, tabBtn2ByFloat, tvClean,
          vgEmptyView);
    }
    // If, say, ll_tab_top is missing, id was set to it just before the break, so the message names
    // ll_tab_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
