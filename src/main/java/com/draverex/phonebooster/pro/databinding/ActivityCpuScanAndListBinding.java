/*
 * Holds typed references to the views of the CPU scan-and-list layout so callers reach them
 * without repeated lookups. A caller either inflates the layout through an inflate overload, both
 * of which end in bind, or hands an already inflated root to bind directly. bind resolves ten
 * child views by id, and the private constructor stores them in public final fields that are set
 * once; getRoot returns the RelativeLayout root so it can be set as content or added to a
 * hierarchy.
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

import com.draverex.phonebooster.pro.ui.cpu.CpuScanView;
import com.atn.smart.cleanmaster.R;

public final class ActivityCpuScanAndListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAccelerate;

  @NonNull
  public final CpuScanView cpuScanView;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTopDefault;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalDefault;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View vBg;

  @NonNull
  public final LinearLayout vgResult;

  private ActivityCpuScanAndListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAccelerate, @NonNull CpuScanView cpuScanView,
      @NonNull RecyclerView rvApps, @NonNull TextView tvTemp, @NonNull TextView tvTopDefault,
      @NonNull TextView tvTotal, @NonNull TextView tvTotalDefault, @NonNull TextView tvUnit,
      @NonNull View vBg, @NonNull LinearLayout vgResult) {
    this.rootView = rootView;
    this.btnAccelerate = btnAccelerate;
    this.cpuScanView = cpuScanView;
    this.rvApps = rvApps;
    this.tvTemp = tvTemp;
    this.tvTopDefault = tvTopDefault;
    this.tvTotal = tvTotal;
    this.tvTotalDefault = tvTotalDefault;
    this.tvUnit = tvUnit;
    this.vBg = vBg;
    this.vgResult = vgResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCpuScanAndListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and the root's XML layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpuScanAndListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root rather than
    // the parent, which bind needs for its cast; the parent only supplies layout parameters until
    // addView attaches it on request.
    View root = inflater.inflate(R.layout.activity_cpu_scan_and_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCpuScanAndListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it holding exactly the id that was not
    // found, and the lookups stop at the first miss. For example, if tv_temp is absent, the three
    // earlier lookups succeed, the fourth breaks, and the error names tv_temp even if later ids
    // are also absent.
    missingId: {
      id = R.id.btnAccelerate;
      Button btnAccelerate = rootView.findViewById(id);
      if (btnAccelerate == null) {
        break missingId;
      }

      id = R.id.cpuScanView;
      CpuScanView cpuScanView = rootView.findViewById(id);
      if (cpuScanView == null) {
        break missingId;
      }

      id = R.id.rvApps;
      RecyclerView rvApps = rootView.findViewById(id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = rootView.findViewById(id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_top_default;
      TextView tvTopDefault = rootView.findViewById(id);
      if (tvTopDefault == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_default;
      TextView tvTotalDefault = rootView.findViewById(id);
      if (tvTotalDefault == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = rootView.findViewById(id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vgResult;
      LinearLayout vgResult = rootView.findViewById(id);
      if (vgResult == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ActivityCpuScanAndListBinding((RelativeLayout) rootView, btnAccelerate,
          cpuScanView, rvApps, tvTemp, tvTopDefault, tvTotal, tvTotalDefault, tvUnit, vBg,
          vgResult);
    }
    // Reachable only through a break above; turns the failing numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
