/*
 * Binds the layout_depth_clean_list_top_info layout, rooted in a LinearLayout, to typed fields,
 * two of which are child bindings for included sub-layouts. bind resolves each required view in a
 * fixed order. For each of the two include containers, it first finds the container view and then
 * hands it to that child binding's own bind, so the nested views are reached through scan2ItemList
 * and scanItemList. A missing view at this level, or inside scan2ItemList, stops construction with
 * a NullPointerException, so a caller holding an instance can rely on every field being non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.atn.smart.cleanmaster.R;

public final class LayoutDepthCleanListTopInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgResultTop;

  @NonNull
  public final LinearLayout llTab;

  /**
   * Nested binding over the scan2_item_list subtree; its views are reached as
   * scan2ItemList.choose1 and so on, not through fields of this class.
   */
  @NonNull
  public final LayoutDepthCleanList2Binding scan2ItemList;

  @NonNull
  public final LayoutDepthCleanList1Binding scanItemList;

  @NonNull
  public final Button tabBtn1;

  @NonNull
  public final Button tabBtn2;

  @NonNull
  public final RelativeLayout topHead;

  @NonNull
  public final SemiBoldTextView trashSize;

  @NonNull
  public final ConstraintLayout trashSizeLayout;

  @NonNull
  public final TextView trashSizeType;

  @NonNull
  public final TextView tvScanPath;

  private LayoutDepthCleanListTopInfoBinding(@NonNull LinearLayout rootView,
      @NonNull View bgResultTop, @NonNull LinearLayout llTab,
      @NonNull LayoutDepthCleanList2Binding scan2ItemList,
      @NonNull LayoutDepthCleanList1Binding scanItemList, @NonNull Button tabBtn1,
      @NonNull Button tabBtn2, @NonNull RelativeLayout topHead, @NonNull SemiBoldTextView trashSize,
      @NonNull ConstraintLayout trashSizeLayout, @NonNull TextView trashSizeType,
      @NonNull TextView tvScanPath) {
    this.rootView = rootView;
    this.bgResultTop = bgResultTop;
    this.llTab = llTab;
    this.scan2ItemList = scan2ItemList;
    this.scanItemList = scanItemList;
    this.tabBtn1 = tabBtn1;
    this.tabBtn2 = tabBtn2;
    this.topHead = topHead;
    this.trashSize = trashSize;
    this.trashSizeLayout = trashSizeLayout;
    this.trashSizeType = trashSizeType;
    this.tvScanPath = tvScanPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDepthCleanListTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDepthCleanListTopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams, but the inflater never attaches, so the returned view is
    // the layout root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.layout_depth_clean_list_top_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDepthCleanListTopInfoBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a break leaves the id of the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.bgResultTop;
      View bgResultTop = rootView.findViewById(id);
      if (bgResultTop == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.scan2_item_list;
      // Looked up as a plain View because only its subtree matters; the nested bind casts it and
      // searches for its own children inside it.
      View scan2ItemList = rootView.findViewById(id);
      if (scan2ItemList == null) {
        break missingId;
      }
      // If a child inside the include is missing, the nested bind throws its own
      // NullPointerException naming that child, and the error path of this method is never
      // reached.
      LayoutDepthCleanList2Binding binding_scan2ItemList = LayoutDepthCleanList2Binding.bind(scan2ItemList);

      id = R.id.scan_item_list;
      View scanItemList = rootView.findViewById(id);
      if (scanItemList == null) {
        break missingId;
      }
      // The break above covers only the case where the scan_item_list container itself is absent;
      // lookups inside it are left to the nested bind.
      LayoutDepthCleanList1Binding binding_scanItemList = LayoutDepthCleanList1Binding.bind(scanItemList);

      id = R.id.tabBtn1;
      Button tabBtn1 = rootView.findViewById(id);
      if (tabBtn1 == null) {
        break missingId;
      }

      id = R.id.tabBtn2;
      Button tabBtn2 = rootView.findViewById(id);
      if (tabBtn2 == null) {
        break missingId;
      }

      id = R.id.top_head;
      RelativeLayout topHead = rootView.findViewById(id);
      if (topHead == null) {
        break missingId;
      }

      id = R.id.trash_size;
      SemiBoldTextView trashSize = rootView.findViewById(id);
      if (trashSize == null) {
        break missingId;
      }

      id = R.id.trash_size_layout;
      ConstraintLayout trashSizeLayout = rootView.findViewById(id);
      if (trashSizeLayout == null) {
        break missingId;
      }

      id = R.id.trash_size_type;
      TextView trashSizeType = rootView.findViewById(id);
      if (trashSizeType == null) {
        break missingId;
      }

      id = R.id.tv_scan_path;
      TextView tvScanPath = rootView.findViewById(id);
      if (tvScanPath == null) {
        break missingId;
      }

      // Example: with ll_tab missing, id is R.id.ll_tab when the block is left and the message
      // names it; no lookup after it runs, so neither nested binding is built.
      return new LayoutDepthCleanListTopInfoBinding((LinearLayout) rootView, bgResultTop, llTab,
          binding_scan2ItemList, binding_scanItemList, tabBtn1, tabBtn2, topHead, trashSize,
          trashSizeLayout, trashSizeType, tvScanPath);
    }
    // Reached only through a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
