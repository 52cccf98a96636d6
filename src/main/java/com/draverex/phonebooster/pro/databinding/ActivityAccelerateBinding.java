/*
 * Turns the accelerate screen layout into typed view fields: a scan view, buttons, an ad
 * container, a list, text views and result containers. inflate builds the tree from
 * activity_accelerate and bind looks up fifteen children in a fixed order, passing them with the
 * root to the private constructor. Each field of a returned binding is set. The first child that
 * cannot be found ends the lookup, and NullPointerException names its id.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.CommonAdContainerView;
import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateScanView;
import com.atn.smart.cleanmaster.R;

public final class ActivityAccelerateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccelerateScanView accelerateScanView;

  @NonNull
  public final View bgResultTop;

  @NonNull
  public final Button btnAccelerate;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CommonAdContainerView commonAdContainerView;

  @NonNull
  public final AppCompatImageView ivChooseAll;

  @NonNull
  public final LinearLayout llSelectedPrograme;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final TextView tvRamTotal;

  @NonNull
  public final SemiBoldTextView tvRampercentage;

  @NonNull
  public final TextView tvSelectedPrograme;

  @NonNull
  public final TextView tvTotalPrograme;

  @NonNull
  public final LinearLayout vgPercentResult;

  @NonNull
  public final CoordinatorLayout vgResult;

  /**
   * Private and reached only from bind; the argument order must match the call at the end of bind,
   * since several parameters share a type.
   */
  private ActivityAccelerateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccelerateScanView accelerateScanView, @NonNull View bgResultTop,
      @NonNull Button btnAccelerate, @NonNull Button btnNext,
      @NonNull CommonAdContainerView commonAdContainerView, @NonNull AppCompatImageView ivChooseAll,
      @NonNull LinearLayout llSelectedPrograme, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvApps, @NonNull TextView tvRamTotal,
      @NonNull SemiBoldTextView tvRampercentage, @NonNull TextView tvSelectedPrograme,
      @NonNull TextView tvTotalPrograme, @NonNull LinearLayout vgPercentResult,
      @NonNull CoordinatorLayout vgResult) {
    this.rootView = rootView;
    this.accelerateScanView = accelerateScanView;
    this.bgResultTop = bgResultTop;
    this.btnAccelerate = btnAccelerate;
    this.btnNext = btnNext;
    this.commonAdContainerView = commonAdContainerView;
    this.ivChooseAll = ivChooseAll;
    this.llSelectedPrograme = llSelectedPrograme;
    this.progressBar = progressBar;
    this.rvApps = rvApps;
    this.tvRamTotal = tvRamTotal;
    this.tvRampercentage = tvRampercentage;
    this.tvSelectedPrograme = tvSelectedPrograme;
    this.tvTotalPrograme = tvTotalPrograme;
    this.vgPercentResult = vgPercentResult;
    this.vgResult = vgResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccelerateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccelerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, not parent; parent only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_accelerate, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccelerateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order decides which id is reported when several are missing: the first absent one
    // in this sequence wins.
    missingId: {
      id = R.id.accelerateScanView;
      // findViewById infers its type from the variable, so a view with this id but another class
      // fails here with ClassCastException rather than returning null.
      AccelerateScanView accelerateScanView = rootView.findViewById(id);
      if (accelerateScanView == null) {
        break missingId;
      }

      id = R.id.bgResultTop;
      View bgResultTop = rootView.findViewById(id);
      if (bgResultTop == null) {
        break missingId;
      }

      id = R.id.btnAccelerate;
      Button btnAccelerate = rootView.findViewById(id);
      if (btnAccelerate == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.common_ad_container_view;
      CommonAdContainerView commonAdContainerView = rootView.findViewById(id);
      if (commonAdContainerView == null) {
        break missingId;
      }

      id = R.id.iv_choose_all;
      AppCompatImageView ivChooseAll = rootView.findViewById(id);
      if (ivChooseAll == null) {
        break missingId;
      }

      id = R.id.llSelectedPrograme;
      LinearLayout llSelectedPrograme = rootView.findViewById(id);
      if (llSelectedPrograme == null) {
        break missingId;
      }

      // This id comes from a library's R class instead of the app R imported above, so the
      // layout's progress bar has to carry that same id.
      id = com.smaato.sdk.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvApps;
      RecyclerView rvApps = rootView.findViewById(id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.tvRamTotal;
      TextView tvRamTotal = rootView.findViewById(id);
      if (tvRamTotal == null) {
        break missingId;
      }

      id = R.id.tvRampercentage;
      SemiBoldTextView tvRampercentage = rootView.findViewById(id);
      if (tvRampercentage == null) {
        break missingId;
      }

      id = R.id.tvSelectedPrograme;
      TextView tvSelectedPrograme = rootView.findViewById(id);
      if (tvSelectedPrograme == null) {
        break missingId;
      }

      id = R.id.tvTotalPrograme;
      TextView tvTotalPrograme = rootView.findViewById(id);
      if (tvTotalPrograme == null) {
        break missingId;
      }

      id = R.id.vgPercentResult;
      LinearLayout vgPercentResult = rootView.findViewById(id);
      if (vgPercentResult == null) {
        break missingId;
      }

      id = R.id.vgResult;
      CoordinatorLayout vgResult = rootView.findViewById(id);
      if (vgResult == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires a ConstraintLayout
      // root.
      return new ActivityAccelerateBinding((ConstraintLayout) rootView, accelerateScanView,
          bgResultTop, btnAccelerate, btnNext, commonAdContainerView, ivChooseAll,
          llSelectedPrograme, progressBar, rvApps, tvRamTotal, tvRampercentage, tvSelectedPrograme,
          tvTotalPrograme, vgPercentResult, vgResult);
    }
    // id still holds the value from the failed step, so the name points at the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
