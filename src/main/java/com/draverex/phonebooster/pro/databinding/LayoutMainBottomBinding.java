/*
 * Wraps an inflated layout_main_bottom view tree in an object whose public final fields hold typed
 * references to its ConstraintLayout root and the child views named by id, so callers look each
 * view up only once. Either inflate overload builds the tree from the layout resource and hands it
 * to bind, and bind is also the entry point for a tree inflated elsewhere. bind resolves the ids
 * in a fixed order and either returns a fully populated binding or throws, so a constructed
 * binding never holds a null view. No state exists beyond these references, which are fixed at
 * construction.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.draverex.phonebooster.pro.ui.home.MainFragmentBottomAnimView;
import com.atn.smart.cleanmaster.R;

public final class LayoutMainBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dayNum;

  @NonNull
  public final TextView dayUnit;

  @NonNull
  public final AppCompatImageView imgVipArea;

  @NonNull
  public final AppCompatImageView ivAppCleanByApp;

  @NonNull
  public final AppCompatImageView ivBatteryIcon;

  @NonNull
  public final ImageView ivHomeUseFunctionBg;

  @NonNull
  public final ImageView ivHomeVipFunctionBg;

  @NonNull
  public final AppCompatImageView ivHomeVipIcon;

  @NonNull
  public final LinearLayout layoutAppCleaningByApp;

  @NonNull
  public final LinearLayout layoutImageClean;

  @NonNull
  public final LinearLayout layoutNotificationManage;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout llBatteryDoctor;

  @NonNull
  public final MainFragmentBottomAnimView lottieBom;

  @NonNull
  public final LottieAnimationView lottieCharging;

  @NonNull
  public final TextView protectedTip;

  @NonNull
  public final TextView tvAppCleanTitleByApp;

  @NonNull
  public final TextView tvBatteryTitle;

  @NonNull
  public final TextView tvHomeUseFunctionTitle;

  @NonNull
  public final TextView tvHomeVipDesc;

  @NonNull
  public final TextView tvHomeVipTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vHomeUseFunctionLine;

  @NonNull
  public final LinearLayout vHomeVipFunctionMore;

  @NonNull
  public final LinearLayout vgHomeVipFunction;

  /**
   * Private, so bind is the only way to get an instance; it stores the references without checking
   * them and relies on bind to have rejected every null first.
   */
  private LayoutMainBottomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dayNum,
      @NonNull TextView dayUnit, @NonNull AppCompatImageView imgVipArea,
      @NonNull AppCompatImageView ivAppCleanByApp, @NonNull AppCompatImageView ivBatteryIcon,
      @NonNull ImageView ivHomeUseFunctionBg, @NonNull ImageView ivHomeVipFunctionBg,
      @NonNull AppCompatImageView ivHomeVipIcon, @NonNull LinearLayout layoutAppCleaningByApp,
      @NonNull LinearLayout layoutImageClean, @NonNull LinearLayout layoutNotificationManage,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout llBatteryDoctor,
      @NonNull MainFragmentBottomAnimView lottieBom, @NonNull LottieAnimationView lottieCharging,
      @NonNull TextView protectedTip, @NonNull TextView tvAppCleanTitleByApp,
      @NonNull TextView tvBatteryTitle, @NonNull TextView tvHomeUseFunctionTitle,
      @NonNull TextView tvHomeVipDesc, @NonNull TextView tvHomeVipTitle, @NonNull TextView tvTitle,
      @NonNull View vHomeUseFunctionLine, @NonNull LinearLayout vHomeVipFunctionMore,
      @NonNull LinearLayout vgHomeVipFunction) {
    this.rootView = rootView;
    this.dayNum = dayNum;
    this.dayUnit = dayUnit;
    this.imgVipArea = imgVipArea;
    this.ivAppCleanByApp = ivAppCleanByApp;
    this.ivBatteryIcon = ivBatteryIcon;
    this.ivHomeUseFunctionBg = ivHomeUseFunctionBg;
    this.ivHomeVipFunctionBg = ivHomeVipFunctionBg;
    this.ivHomeVipIcon = ivHomeVipIcon;
    this.layoutAppCleaningByApp = layoutAppCleaningByApp;
    this.layoutImageClean = layoutImageClean;
    this.layoutNotificationManage = layoutNotificationManage;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.llBatteryDoctor = llBatteryDoctor;
    this.lottieBom = lottieBom;
    this.lottieCharging = lottieCharging;
    this.protectedTip = protectedTip;
    this.tvAppCleanTitleByApp = tvAppCleanTitleByApp;
    this.tvBatteryTitle = tvBatteryTitle;
    this.tvHomeUseFunctionTitle = tvHomeUseFunctionTitle;
    this.tvHomeVipDesc = tvHomeVipDesc;
    this.tvHomeVipTitle = tvHomeVipTitle;
    this.tvTitle = tvTitle;
    this.vHomeUseFunctionLine = vHomeUseFunctionLine;
    this.vHomeVipFunctionMore = vHomeVipFunctionMore;
    this.vgHomeVipFunction = vgHomeVipFunction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that was passed to bind, which is what a caller adds to a
    // hierarchy or hands to setContentView.
    return rootView;
  }

  @NonNull
  public static LayoutMainBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated layout itself; with true, LayoutInflater
    // returns the parent instead, and bind would then search the wrong view. The parent, when
    // given, only supplies layout params here.
    View root = inflater.inflate(R.layout.layout_main_bottom, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it; the
    // one-argument overload always passes null together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if an id is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMainBottomBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently being tried; it is assigned before each findViewById so
    // that, when the block is left early, it names exactly the view that was not found.
    int id;
    // Labelled block used as an early exit: a failed lookup breaks to the error path after the
    // block, while success returns from inside it, so the code after the block runs only on
    // failure.
    missingId: {
      id = R.id.day_num;
      // findViewById searches rootView and its descendants; a view that has this id but a
      // different class makes the cast throw ClassCastException before the null check is reached.
      TextView dayNum = (TextView) rootView.findViewById(id);
      // Lookups stop at the first miss, so their order decides which id is reported: if day_num
      // exists but day_unit does not, id holds R.id.day_unit at the break and the message names
      // that resource.
      if (dayNum == null) {
        break missingId;
      }

      id = R.id.day_unit;
      TextView dayUnit = (TextView) rootView.findViewById(id);
      if (dayUnit == null) {
        break missingId;
      }

      id = R.id.img_vip_area;
      AppCompatImageView imgVipArea = (AppCompatImageView) rootView.findViewById(id);
      if (imgVipArea == null) {
        break missingId;
      }

      id = R.id.ivAppCleanByApp;
      AppCompatImageView ivAppCleanByApp = (AppCompatImageView) rootView.findViewById(id);
      if (ivAppCleanByApp == null) {
        break missingId;
      }

      id = R.id.iv_battery_icon;
      AppCompatImageView ivBatteryIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivBatteryIcon == null) {
        break missingId;
      }

      id = R.id.iv_home_use_function_bg;
      ImageView ivHomeUseFunctionBg = (ImageView) rootView.findViewById(id);
      if (ivHomeUseFunctionBg == null) {
        break missingId;
      }

      id = R.id.iv_home_vip_function_bg;
      ImageView ivHomeVipFunctionBg = (ImageView) rootView.findViewById(id);
      if (ivHomeVipFunctionBg == null) {
        break missingId;
      }

      id = R.id.iv_home_vip_icon;
      AppCompatImageView ivHomeVipIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivHomeVipIcon == null) {
        break missingId;
      }

      id = R.id.layoutAppCleaningByApp;
      LinearLayout layoutAppCleaningByApp = (LinearLayout) rootView.findViewById(id);
      if (layoutAppCleaningByApp == null) {
        break missingId;
      }

      id = R.id.layout_image_clean;
      LinearLayout layoutImageClean = (LinearLayout) rootView.findViewById(id);
      if (layoutImageClean == null) {
        break missingId;
      }

      id = R.id.layout_notification_manage;
      LinearLayout layoutNotificationManage = (LinearLayout) rootView.findViewById(id);
      if (layoutNotificationManage == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = (LinearLayout) rootView.findViewById(id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = (LinearLayout) rootView.findViewById(id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_battery_doctor;
      LinearLayout llBatteryDoctor = (LinearLayout) rootView.findViewById(id);
      if (llBatteryDoctor == null) {
        break missingId;
      }

      id = R.id.lottie_bom;
      // The cast requires the view with this id to be a MainFragmentBottomAnimView or a subclass
      // of it.
      MainFragmentBottomAnimView lottieBom = (MainFragmentBottomAnimView) rootView.findViewById(id);
      if (lottieBom == null) {
        break missingId;
      }

      id = R.id.lottie_charging;
      LottieAnimationView lottieCharging = (LottieAnimationView) rootView.findViewById(id);
      if (lottieCharging == null) {
        break missingId;
      }

      id = R.id.protected_tip;
      TextView protectedTip = (TextView) rootView.findViewById(id);
      if (protectedTip == null) {
        break missingId;
      }

      id = R.id.tvAppCleanTitleByApp;
      TextView tvAppCleanTitleByApp = (TextView) rootView.findViewById(id);
      if (tvAppCleanTitleByApp == null) {
        break missingId;
      }

      id = R.id.tv_battery_title;
      TextView tvBatteryTitle = (TextView) rootView.findViewById(id);
      if (tvBatteryTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_use_function_title;
      TextView tvHomeUseFunctionTitle = (TextView) rootView.findViewById(id);
      if (tvHomeUseFunctionTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_vip_desc;
      TextView tvHomeVipDesc = (TextView) rootView.findViewById(id);
      if (tvHomeVipDesc == null) {
        break missingId;
      }

      id = R.id.tv_home_vip_title;
      TextView tvHomeVipTitle = (TextView) rootView.findViewById(id);
      if (tvHomeVipTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_home_use_function_line;
      // No cast is needed because the field is typed as plain View, so a widget of any class with
      // this id satisfies the lookup.
      View vHomeUseFunctionLine = rootView.findViewById(id);
      if (vHomeUseFunctionLine == null) {
        break missingId;
      }

      id = R.id.v_home_vip_function_more;
      LinearLayout vHomeVipFunctionMore = (LinearLayout) rootView.findViewById(id);
      if (vHomeVipFunctionMore == null) {
        break missingId;
      }

      id = R.id.vg_home_vip_function;
      LinearLayout vgHomeVipFunction = (LinearLayout) rootView.findViewById(id);
      if (vgHomeVipFunction == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; rootView itself is cast to ConstraintLayout,
      // so a layout whose root is another ViewGroup throws ClassCastException here even though all
      // the children were found.
      return new LayoutMainBottomBinding((ConstraintLayout) rootView, dayNum, dayUnit, imgVipArea,
          ivAppCleanByApp, ivBatteryIcon, ivHomeUseFunctionBg, ivHomeVipFunctionBg, ivHomeVipIcon,
          layoutAppCleaningByApp, layoutImageClean, layoutNotificationManage, ll1, ll2,
          llBatteryDoctor, lottieBom, lottieCharging, protectedTip, tvAppCleanTitleByApp,
          tvBatteryTitle, tvHomeUseFunctionTitle, tvHomeVipDesc, tvHomeVipTitle, tvTitle,
          vHomeUseFunctionLine, vHomeVipFunctionMore, vgHomeVipFunction);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable, using the Resources reached through the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as NullPointerException and no binding object is returned, so nothing is
    // ever left half bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
