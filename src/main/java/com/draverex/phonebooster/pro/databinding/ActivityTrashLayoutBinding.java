/*
 * Binds the views of the trash layout resource to typed fields, so callers reach each one without
 * repeated lookups. The inflate overloads build the view tree from the layout and hand its root to
 * bind, which also works on a tree inflated elsewhere. bind resolves every required child by ID
 * and wraps the nested top-info include in its own binding. It then either returns a populated
 * instance through the private constructor or throws, naming the first ID it could not find. All
 * fields are final, so an instance never changes after construction.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.android.pelrivik.baseui.widget.TrashScanView;
import com.atn.smart.cleanmaster.R;

/**
 * Instances come only from bind, since the constructor is private, so every view reference here
 * has passed a null check before a caller sees it.
 */
public final class ActivityTrashLayoutBinding implements ViewBinding {
  /**
   * The inflated tree's root, returned by getRoot; bind passes the same object for layoutMain.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView adChooseIv;

  @NonNull
  public final ProgressBar adScanPb;

  @NonNull
  public final AppCompatImageView apkChooseIv;

  @NonNull
  public final ProgressBar apkSacnPb;

  @NonNull
  public final AppCompatImageView cacheChooseIv;

  @NonNull
  public final ProgressBar cacheSacnPb;

  @NonNull
  public final TextView funcButton;

  @NonNull
  public final AppCompatImageView icAd;

  @NonNull
  public final AppCompatImageView icApk;

  @NonNull
  public final AppCompatImageView icCache;

  @NonNull
  public final AppCompatImageView icDownload;

  @NonNull
  public final AppCompatImageView icRam;

  @NonNull
  public final LinearLayout layoutFunc;

  /**
   * Not found by ID: bind assigns the root view itself here, so this field and rootView refer to
   * one object.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  /**
   * The included top-info view is exposed through its own binding class rather than as a plain
   * View, so its children are reached through this nested binding.
   */
  @NonNull
  public final LayoutTrashListTopInfoBinding layoutTopInfo;

  @NonNull
  public final LinearLayout llScanListAd;

  @NonNull
  public final LinearLayout llScanListApk;

  @NonNull
  public final LinearLayout llScanListCache;

  @NonNull
  public final LinearLayout llScanListRam;

  @NonNull
  public final AppCompatImageView ramChooseIv;

  @NonNull
  public final ProgressBar ramSacnPb;

  @NonNull
  public final RelativeLayout rvScan;

  @NonNull
  public final RelativeLayout rvScanInfo;

  @NonNull
  public final LinearLayout scanItemList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView trashRecyclerview;

  @NonNull
  public final TrashScanView trashScanView;

  @NonNull
  public final SemiBoldTextView trashSize;

  @NonNull
  public final TextView trashSizeType;

  @NonNull
  public final TextView tvFuncLoading;

  @NonNull
  public final TextView tvScanPath;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final AppCompatImageView uninstallIv;

  @NonNull
  public final ProgressBar uninstallPb;

  /**
   * Parameter order must match the call at the end of bind, where the root is passed both as
   * rootView and as layoutMain.
   */
  private ActivityTrashLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView adChooseIv, @NonNull ProgressBar adScanPb,
      @NonNull AppCompatImageView apkChooseIv, @NonNull ProgressBar apkSacnPb,
      @NonNull AppCompatImageView cacheChooseIv, @NonNull ProgressBar cacheSacnPb,
      @NonNull TextView funcButton, @NonNull AppCompatImageView icAd, @NonNull AppCompatImageView icApk,
      @NonNull AppCompatImageView icCache, @NonNull AppCompatImageView icDownload,
      @NonNull AppCompatImageView icRam, @NonNull LinearLayout layoutFunc,
      @NonNull RelativeLayout layoutMain, @NonNull LayoutTrashListTopInfoBinding layoutTopInfo,
      @NonNull LinearLayout llScanListAd, @NonNull LinearLayout llScanListApk,
      @NonNull LinearLayout llScanListCache, @NonNull LinearLayout llScanListRam,
      @NonNull AppCompatImageView ramChooseIv, @NonNull ProgressBar ramSacnPb,
      @NonNull RelativeLayout rvScan, @NonNull RelativeLayout rvScanInfo,
      @NonNull LinearLayout scanItemList, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView trashRecyclerview, @NonNull TrashScanView trashScanView,
      @NonNull SemiBoldTextView trashSize, @NonNull TextView trashSizeType,
      @NonNull TextView tvFuncLoading, @NonNull TextView tvScanPath, @NonNull TextView tvScanTip,
      @NonNull AppCompatImageView uninstallIv, @NonNull ProgressBar uninstallPb) {
    this.rootView = rootView;
    this.adChooseIv = adChooseIv;
    this.adScanPb = adScanPb;
    this.apkChooseIv = apkChooseIv;
    this.apkSacnPb = apkSacnPb;
    this.cacheChooseIv = cacheChooseIv;
    this.cacheSacnPb = cacheSacnPb;
    this.funcButton = funcButton;
    this.icAd = icAd;
    this.icApk = icApk;
    this.icCache = icCache;
    this.icDownload = icDownload;
    this.icRam = icRam;
    this.layoutFunc = layoutFunc;
    this.layoutMain = layoutMain;
    this.layoutTopInfo = layoutTopInfo;
    this.llScanListAd = llScanListAd;
    this.llScanListApk = llScanListApk;
    this.llScanListCache = llScanListCache;
    this.llScanListRam = llScanListRam;
    this.ramChooseIv = ramChooseIv;
    this.ramSacnPb = ramSacnPb;
    this.rvScan = rvScan;
    this.rvScanInfo = rvScanInfo;
    this.scanItemList = scanItemList;
    this.scrollView = scrollView;
    this.trashRecyclerview = trashRecyclerview;
    this.trashScanView = trashScanView;
    this.trashSize = trashSize;
    this.trashSizeType = trashSizeType;
    this.tvFuncLoading = tvFuncLoading;
    this.tvScanPath = tvScanPath;
    this.tvScanTip = tvScanTip;
    this.uninstallIv = uninstallIv;
    this.uninstallPb = uninstallPb;
  }

  /**
   * Returns the root typed as RelativeLayout, narrower than the View the ViewBinding interface
   * declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityTrashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies layout parameters for the inflated root; with attachToParent true
   * it must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityTrashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the inflater returns the layout's own root rather than
    // the parent, which is what bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_trash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes bind throw here, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any root view, not only one from inflate; the root must be a RelativeLayout, because
   * it is cast for both rootView and layoutMain.
   */
  @NonNull
  public static ActivityTrashLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the search.
    int id;
    // Every failed lookup breaks out to the throw below with id still holding the ID that failed;
    // the block ends in a return, so leaving it any other way means a lookup failed.
    missingId: {
      id = R.id.ad_choose_iv;
      AppCompatImageView adChooseIv = rootView.findViewById(id);
      if (adChooseIv == null) {
        break missingId;
      }

      id = R.id.ad_scan_pb;
      ProgressBar adScanPb = rootView.findViewById(id);
      if (adScanPb == null) {
        break missingId;
      }

      // Example: if ad_choose_iv and ad_scan_pb are found but apk_choose_iv is not, id equals
      // R.id.apk_choose_iv at the break, and the exception names that resource.
      id = R.id.apk_choose_iv;
      AppCompatImageView apkChooseIv = rootView.findViewById(id);
      if (apkChooseIv == null) {
        break missingId;
      }

      id = R.id.apk_sacn_pb;
      ProgressBar apkSacnPb = rootView.findViewById(id);
      if (apkSacnPb == null) {
        break missingId;
      }

      id = R.id.cache_choose_iv;
      AppCompatImageView cacheChooseIv = rootView.findViewById(id);
      if (cacheChooseIv == null) {
        break missingId;
      }

      id = R.id.cache_sacn_pb;
      ProgressBar cacheSacnPb = rootView.findViewById(id);
      if (cacheSacnPb == null) {
        break missingId;
      }

      id = R.id.func_button;
      TextView funcButton = rootView.findViewById(id);
      if (funcButton == null) {
        break missingId;
      }

      id = R.id.ic_ad;
      AppCompatImageView icAd = rootView.findViewById(id);
      if (icAd == null) {
        break missingId;
      }

      id = R.id.ic_apk;
      AppCompatImageView icApk = rootView.findViewById(id);
      if (icApk == null) {
        break missingId;
      }

      id = R.id.ic_cache;
      AppCompatImageView icCache = rootView.findViewById(id);
      if (icCache == null) {
        break missingId;
      }

      id = R.id.ic_download;
      AppCompatImageView icDownload = rootView.findViewById(id);
      if (icDownload == null) {
        break missingId;
      }

      id = R.id.ic_ram;
      AppCompatImageView icRam = rootView.findViewById(id);
      if (icRam == null) {
        break missingId;
      }

      id = R.id.layout_func;
      LinearLayout layoutFunc = rootView.findViewById(id);
      if (layoutFunc == null) {
        break missingId;
      }

      // The root itself serves as layoutMain, so no lookup or null check is needed; a root of
      // another type fails here with a ClassCastException, after the earlier lookups have already
      // passed.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      // Looked up as a plain View, since only the nested binding needs its contents.
      id = R.id.layout_top_info;
      View layoutTopInfo = rootView.findViewById(id);
      if (layoutTopInfo == null) {
        break missingId;
      }
      // Only after the null check is the include handed to the nested binding's bind, which
      // resolves the views inside it.
      LayoutTrashListTopInfoBinding binding_layoutTopInfo = LayoutTrashListTopInfoBinding.bind(layoutTopInfo);

      id = R.id.ll_scan_list_ad;
      LinearLayout llScanListAd = rootView.findViewById(id);
      if (llScanListAd == null) {
        break missingId;
      }

      id = R.id.ll_scan_list_apk;
      LinearLayout llScanListApk = rootView.findViewById(id);
      if (llScanListApk == null) {
        break missingId;
      }

      id = R.id.ll_scan_list_cache;
      LinearLayout llScanListCache = rootView.findViewById(id);
      if (llScanListCache == null) {
        break missingId;
      }

      id = R.id.ll_scan_list_ram;
      LinearLayout llScanListRam = rootView.findViewById(id);
      if (llScanListRam == null) {
        break missingId;
      }

      id = R.id.ram_choose_iv;
      AppCompatImageView ramChooseIv = rootView.findViewById(id);
      if (ramChooseIv == null) {
        break missingId;
      }

      id = R.id.ram_sacn_pb;
      ProgressBar ramSacnPb = rootView.findViewById(id);
      if (ramSacnPb == null) {
        break missingId;
      }

      id = R.id.rv_scan;
      RelativeLayout rvScan = rootView.findViewById(id);
      if (rvScan == null) {
        break missingId;
      }

      id = R.id.rv_scan_info;
      RelativeLayout rvScanInfo = rootView.findViewById(id);
      if (rvScanInfo == null) {
        break missingId;
      }

      id = R.id.scan_item_list;
      LinearLayout scanItemList = rootView.findViewById(id);
      if (scanItemList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.trash_recyclerview;
      RecyclerView trashRecyclerview = rootView.findViewById(id);
      if (trashRecyclerview == null) {
        break missingId;
      }

      id = R.id.trashScanView;
      TrashScanView trashScanView = rootView.findViewById(id);
      if (trashScanView == null) {
        break missingId;
      }

      id = R.id.trash_size;
      SemiBoldTextView trashSize = rootView.findViewById(id);
      if (trashSize == null) {
        break missingId;
      }

      id = R.id.trash_size_type;
      TextView trashSizeType = rootView.findViewById(id);
      if (trashSizeType == null) {
        break missingId;
      }

      id = R.id.tv_func_loading;
      TextView tvFuncLoading = rootView.findViewById(id);
      if (tvFuncLoading == null) {
        break missingId;
      }

      id = R.id.tv_scan_path;
      TextView tvScanPath = rootView.findViewById(id);
      if (tvScanPath == null) {
        break missingId;
      }

      id = R.id.tv_scan_tip;
      TextView tvScanTip = rootView.findViewById(id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = R.id.uninstall_iv;
      AppCompatImageView uninstallIv = rootView.findViewById(id);
      if (uninstallIv == null) {
        break missingId;
      }

      id = R.id.uninstall_pb;
      ProgressBar uninstallPb = rootView.findViewById(id);
      if (uninstallPb == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the root is passed twice, once as rootView and
      // once as layoutMain.
      return new ActivityTrashLayoutBinding((RelativeLayout) rootView, adChooseIv, adScanPb,
          apkChooseIv, apkSacnPb, cacheChooseIv, cacheSacnPb, funcButton, icAd, icApk, icCache,
          icDownload, icRam, layoutFunc, layoutMain, binding_layoutTopInfo, llScanListAd,
          llScanListApk, llScanListCache, llScanListRam, ramChooseIv, ramSacnPb, rvScan, rvScanInfo,
          scanItemList, scrollView, trashRecyclerview, trashScanView, trashSize, trashSizeType,
          tvFuncLoading, tvScanPath, tvScanTip, uninstallIv, uninstallPb);
    }
    // Turns the numeric ID left by the failed lookup into its full resource name, in
    // package:type/entry form, so the message identifies the view in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view ends here, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
