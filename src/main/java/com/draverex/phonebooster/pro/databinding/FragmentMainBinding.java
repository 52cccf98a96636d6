/*
 * Holds typed references to the views of the fragment_main layout, so callers reach them through
 * fields instead of repeated ID lookups. Either inflate overload builds the view tree from the
 * layout and hands it to bind. bind can also be called directly on a tree inflated elsewhere: it
 * resolves each required ID under the root and passes the results to the private constructor. The
 * lookups run in a fixed order inside a labelled block, and the first ID that finds nothing ends
 * the block and becomes a NullPointerException naming that resource. All fields are final, so an
 * instance always points at the views it was built with.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.draverex.phonebooster.pro.ui.view.FunctionRecommendedView;
import com.draverex.phonebooster.pro.ui.view.PermissionGuideView;
import com.draverex.phonebooster.pro.widget.BounceScrollView;
import com.atn.smart.cleanmaster.R;

import me.grantland.widget.AutofitTextView;

/**
 * Every field is non-null by construction, because an instance only comes from bind, which throws
 * before reaching the constructor if any lookup returns null.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Same object as bounceScrollView; this private copy backs getRoot.
   */
  @NonNull
  private final BounceScrollView rootView;

  /**
   * Not found by ID: bind casts the root itself to this type, so the layout's top-level element
   * must be a BounceScrollView.
   */
  @NonNull
  public final BounceScrollView bounceScrollView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final AppCompatImageView fanView;

  @NonNull
  public final FunctionRecommendedView functionRecommendedView;

  @NonNull
  public final AppCompatImageView imgAcc;

  @NonNull
  public final AppCompatImageView imgBattery;

  @NonNull
  public final AppCompatImageView imgCpu;

  @NonNull
  public final AppCompatImageView imgMore;

  @NonNull
  public final ImageView ivMainFuncItem;

  @NonNull
  public final ImageView ivNoAd;

  @NonNull
  public final AppCompatImageView ivNoAdIcon;

  @NonNull
  public final AppCompatImageView ivPermissionControll;

  @NonNull
  public final AppCompatImageView ivRecommend;

  @NonNull
  public final AppCompatImageView ivSecurity;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ConstraintLayout llRecommend;

  @NonNull
  public final TextView onekeyCleanBtn;

  @NonNull
  public final PermissionGuideView premissionGuideView;

  @NonNull
  public final ConstraintLayout ramAccelerate;

  @NonNull
  public final ConstraintLayout rlSecurity;

  @NonNull
  public final ConstraintLayout sizeLl;

  @NonNull
  public final SemiBoldTextView sizeTv;

  @NonNull
  public final TextView tipDescTv;

  /**
   * Typed as the library's AutofitTextView, so the element with tip_tv must be that class or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final AutofitTextView tipTv;

  @NonNull
  public final SemiBoldTextView tvAppTitle;

  @NonNull
  public final ConstraintLayout tvBattery;

  @NonNull
  public final ConstraintLayout tvCpucooling;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvRamAlert;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvRomAlert;

  @NonNull
  public final TextView tvSecurityLabel;

  @NonNull
  public final TextView tvSpeedLabel;

  @NonNull
  public final ConstraintLayout tvToMore;

  @NonNull
  public final TextView unitTv;

  /**
   * Declared as plain View, so only View methods apply without a cast, and any view class with
   * this ID satisfies bind.
   */
  @NonNull
  public final View vItemLine;

  /**
   * The three stubs are held as the placeholder objects themselves; inflating one replaces it in
   * the hierarchy, but the field keeps referring to the stub, not to the inflated content.
   */
  @NonNull
  public final ViewStub viewstubBottom;

  @NonNull
  public final ViewStub viewstubRam;

  @NonNull
  public final ViewStub viewstubRom;

  /**
   * Private, so the only way in is through bind; it stores each argument unchanged and checks
   * nothing, relying on bind having rejected nulls already.
   */
  private FragmentMainBinding(@NonNull BounceScrollView rootView,
      @NonNull BounceScrollView bounceScrollView, @NonNull TextView descTv,
      @NonNull AppCompatImageView fanView, @NonNull FunctionRecommendedView functionRecommendedView,
      @NonNull AppCompatImageView imgAcc, @NonNull AppCompatImageView imgBattery,
      @NonNull AppCompatImageView imgCpu, @NonNull AppCompatImageView imgMore,
      @NonNull ImageView ivMainFuncItem, @NonNull ImageView ivNoAd,
      @NonNull AppCompatImageView ivNoAdIcon, @NonNull AppCompatImageView ivPermissionControll,
      @NonNull AppCompatImageView ivRecommend, @NonNull AppCompatImageView ivSecurity,
      @NonNull ImageView ivTopBg, @NonNull ConstraintLayout llRecommend,
      @NonNull TextView onekeyCleanBtn, @NonNull PermissionGuideView premissionGuideView,
      @NonNull ConstraintLayout ramAccelerate, @NonNull ConstraintLayout rlSecurity,
      @NonNull ConstraintLayout sizeLl, @NonNull SemiBoldTextView sizeTv,
      @NonNull TextView tipDescTv, @NonNull AutofitTextView tipTv,
      @NonNull SemiBoldTextView tvAppTitle, @NonNull ConstraintLayout tvBattery,
      @NonNull ConstraintLayout tvCpucooling, @NonNull TextView tvMore,
      @NonNull TextView tvRamAlert, @NonNull TextView tvRecommend, @NonNull TextView tvRomAlert,
      @NonNull TextView tvSecurityLabel, @NonNull TextView tvSpeedLabel,
      @NonNull ConstraintLayout tvToMore, @NonNull TextView unitTv, @NonNull View vItemLine,
      @NonNull ViewStub viewstubBottom, @NonNull ViewStub viewstubRam,
      @NonNull ViewStub viewstubRom) {
    this.rootView = rootView;
    this.bounceScrollView = bounceScrollView;
    this.descTv = descTv;
    this.fanView = fanView;
    this.functionRecommendedView = functionRecommendedView;
    this.imgAcc = imgAcc;
    this.imgBattery = imgBattery;
    this.imgCpu = imgCpu;
    this.imgMore = imgMore;
    this.ivMainFuncItem = ivMainFuncItem;
    this.ivNoAd = ivNoAd;
    this.ivNoAdIcon = ivNoAdIcon;
    this.ivPermissionControll = ivPermissionControll;
    this.ivRecommend = ivRecommend;
    this.ivSecurity = ivSecurity;
    this.ivTopBg = ivTopBg;
    this.llRecommend = llRecommend;
    this.onekeyCleanBtn = onekeyCleanBtn;
    this.premissionGuideView = premissionGuideView;
    this.ramAccelerate = ramAccelerate;
    this.rlSecurity = rlSecurity;
    this.sizeLl = sizeLl;
    this.sizeTv = sizeTv;
    this.tipDescTv = tipDescTv;
    this.tipTv = tipTv;
    this.tvAppTitle = tvAppTitle;
    this.tvBattery = tvBattery;
    this.tvCpucooling = tvCpucooling;
    this.tvMore = tvMore;
    this.tvRamAlert = tvRamAlert;
    this.tvRecommend = tvRecommend;
    this.tvRomAlert = tvRomAlert;
    this.tvSecurityLabel = tvSecurityLabel;
    this.tvSpeedLabel = tvSpeedLabel;
    this.tvToMore = tvToMore;
    this.unitTv = unitTv;
    this.vItemLine = vItemLine;
    this.viewstubBottom = viewstubBottom;
    this.viewstubRam = viewstubRam;
    this.viewstubRom = viewstubRom;
  }

  @Override
  @NonNull
  public BounceScrollView getRoot() {
    // Returns the outermost view of the tree, the one inflate adds to parent when asked to.
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, so its top-level layout_
    // attributes are ignored and the tree is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false so LayoutInflater returns the layout's own root rather than
    // parent, which bind needs for its cast; a non-null parent still supplies layout params built
    // from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, otherwise addView throws
    // a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if an ID is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a BounceScrollView. findViewById searches the root and all its
   * descendants, so a view may sit at any depth, and when IDs repeat, whichever match the search
   * reaches first is taken.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // id is declared outside the block so that after a break it still holds the ID that failed.
    // For example, if desc_tv and fanView resolve but functionRecommendedView does not, id ends as
    // R.id.functionRecommendedView and that name goes into the message.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view error.
      BounceScrollView bounceScrollView = (BounceScrollView) rootView;

      id = R.id.desc_tv;
      // findViewById's generic return is cast at this assignment, so a view that has this ID but a
      // different class throws ClassCastException here instead of breaking out.
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.fanView;
      // Each lookup starts again from rootView and does not depend on the ones before it; their
      // order only decides which ID is reported when several are absent.
      AppCompatImageView fanView = rootView.findViewById(id);
      if (fanView == null) {
        break missingId;
      }

      id = R.id.functionRecommendedView;
      FunctionRecommendedView functionRecommendedView = rootView.findViewById(id);
      if (functionRecommendedView == null) {
        break missingId;
      }

      id = R.id.img_acc;
      AppCompatImageView imgAcc = rootView.findViewById(id);
      if (imgAcc == null) {
        break missingId;
      }

      id = R.id.img_battery;
      AppCompatImageView imgBattery = rootView.findViewById(id);
      if (imgBattery == null) {
        break missingId;
      }

      id = R.id.img_cpu;
      AppCompatImageView imgCpu = rootView.findViewById(id);
      if (imgCpu == null) {
        break missingId;
      }

      id = R.id.img_more;
      AppCompatImageView imgMore = rootView.findViewById(id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.iv_main_func_item;
      ImageView ivMainFuncItem = rootView.findViewById(id);
      if (ivMainFuncItem == null) {
        break missingId;
      }

      id = R.id.iv_no_ad;
      ImageView ivNoAd = rootView.findViewById(id);
      if (ivNoAd == null) {
        break missingId;
      }

      id = R.id.iv_no_ad_icon;
      AppCompatImageView ivNoAdIcon = rootView.findViewById(id);
      if (ivNoAdIcon == null) {
        break missingId;
      }

      id = R.id.iv_permission_controll;
      AppCompatImageView ivPermissionControll = rootView.findViewById(id);
      if (ivPermissionControll == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      AppCompatImageView ivRecommend = rootView.findViewById(id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.iv_security;
      AppCompatImageView ivSecurity = rootView.findViewById(id);
      if (ivSecurity == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = rootView.findViewById(id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ll_recommend;
      ConstraintLayout llRecommend = rootView.findViewById(id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.onekey_clean_btn;
      TextView onekeyCleanBtn = rootView.findViewById(id);
      if (onekeyCleanBtn == null) {
        break missingId;
      }

      id = R.id.premission_guide_view;
      PermissionGuideView premissionGuideView = rootView.findViewById(id);
      if (premissionGuideView == null) {
        break missingId;
      }

      id = R.id.ram_accelerate;
      ConstraintLayout ramAccelerate = rootView.findViewById(id);
      if (ramAccelerate == null) {
        break missingId;
      }

      id = R.id.rl_security;
      ConstraintLayout rlSecurity = rootView.findViewById(id);
      if (rlSecurity == null) {
        break missingId;
      }

      id = R.id.size_ll;
      ConstraintLayout sizeLl = rootView.findViewById(id);
      if (sizeLl == null) {
        break missingId;
      }

      id = R.id.size_tv;
      SemiBoldTextView sizeTv = rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.tip_desc_tv;
      TextView tipDescTv = rootView.findViewById(id);
      if (tipDescTv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      AutofitTextView tipTv = rootView.findViewById(id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.tv_app_title;
      SemiBoldTextView tvAppTitle = rootView.findViewById(id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      ConstraintLayout tvBattery = rootView.findViewById(id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_cpucooling;
      ConstraintLayout tvCpucooling = rootView.findViewById(id);
      if (tvCpucooling == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_ram_alert;
      TextView tvRamAlert = rootView.findViewById(id);
      if (tvRamAlert == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_rom_alert;
      TextView tvRomAlert = rootView.findViewById(id);
      if (tvRomAlert == null) {
        break missingId;
      }

      id = R.id.tv_security_label;
      TextView tvSecurityLabel = rootView.findViewById(id);
      if (tvSecurityLabel == null) {
        break missingId;
      }

      id = R.id.tv_speed_label;
      TextView tvSpeedLabel = rootView.findViewById(id);
      if (tvSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tv_to_more;
      ConstraintLayout tvToMore = rootView.findViewById(id);
      if (tvToMore == null) {
        break missingId;
      }

      id = R.id.unit_tv;
      TextView unitTv = rootView.findViewById(id);
      if (unitTv == null) {
        break missingId;
      }

      id = R.id.v_item_line;
      // Only presence is checked for the line view, since any View subclass passes.
      View vItemLine = rootView.findViewById(id);
      if (vItemLine == null) {
        break missingId;
      }

      id = R.id.viewstub_bottom;
      // A ViewStub removes itself from the hierarchy when inflated, so these three lookups succeed
      // on a tree whose stubs are still in place, or whose inflated views were given the same IDs.
      ViewStub viewstubBottom = rootView.findViewById(id);
      if (viewstubBottom == null) {
        break missingId;
      }

      id = R.id.viewstub_ram;
      ViewStub viewstubRam = rootView.findViewById(id);
      if (viewstubRam == null) {
        break missingId;
      }

      id = R.id.viewstub_rom;
      ViewStub viewstubRom = rootView.findViewById(id);
      if (viewstubRom == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed twice, once as the root and
      // once as bounceScrollView.
      return new FragmentMainBinding((BounceScrollView) rootView, bounceScrollView, descTv,
          fanView, functionRecommendedView, imgAcc, imgBattery, imgCpu, imgMore, ivMainFuncItem,
          ivNoAd, ivNoAdIcon, ivPermissionControll, ivRecommend, ivSecurity, ivTopBg, llRecommend,
          onekeyCleanBtn, premissionGuideView, ramAccelerate, rlSecurity, sizeLl, sizeTv, tipDescTv,
          tipTv, tvAppTitle, tvBattery, tvCpucooling, tvMore, tvRamAlert, tvRecommend, tvRomAlert,
          tvSecurityLabel, tvSpeedLabel, tvToMore, unitTv, vItemLine, viewstubBottom, viewstubRam,
          viewstubRom);
    }
    // Reached only through a break. getResourceName turns the failed integer ID into its
    // package:type/entry name, so the message identifies the view. The local may share the label's
    // name because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception escapes before any instance exists, so callers of inflate and bind
    // get either a complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
