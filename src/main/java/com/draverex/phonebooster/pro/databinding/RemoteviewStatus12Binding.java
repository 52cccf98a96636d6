/*
 * Gives typed access to the children of the remoteview_status_12 layout, whose root is a
 * LinearLayout. Both inflate methods end in bind, and callers that already hold a root can call
 * bind directly. bind looks up all 22 children by ID and only then calls the private constructor.
 * A missing child or a root of another type makes bind throw, so every instance holds a full set
 * of non-null references that never change.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class RemoteviewStatus12Binding implements ViewBinding {
  /**
   * The view passed to bind, after the cast; getRoot hands back this same object rather than
   * looking anything up.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the child found under the ID of the same name in snake case, so
   * ivRamPercentage comes from R.id.iv_ram_percentage and vSecurity from R.id.v_security.
   */
  @NonNull
  public final ImageView ivRamPercentage;

  @NonNull
  public final ImageView ivRemoteBattery;

  @NonNull
  public final RelativeLayout noteBatteryItem;

  @NonNull
  public final RelativeLayout noteCpuItem;

  @NonNull
  public final RelativeLayout noteRamItem;

  @NonNull
  public final TextView noteRomAlertTv;

  @NonNull
  public final RelativeLayout noteRomItem;

  @NonNull
  public final RelativeLayout noteSecurityItem;

  @NonNull
  public final TextView noteTvCpu;

  @NonNull
  public final TextView tvCpuRed;

  @NonNull
  public final TextView tvCpuRedUnit;

  @NonNull
  public final TextView tvRamClean;

  @NonNull
  public final TextView tvRamPercentage;

  @NonNull
  public final TextView tvRamUnit;

  @NonNull
  public final TextView tvRemoteBattery;

  @NonNull
  public final TextView tvRomClean;

  @NonNull
  public final TextView tvSecurity;

  @NonNull
  public final ImageView txvCpuIcon;

  @NonNull
  public final TextView vBattery;

  @NonNull
  public final TextView vCpu;

  @NonNull
  public final TextView vRom;

  @NonNull
  public final TextView vSecurity;

  /**
   * Only bind calls this, and only after every lookup has succeeded. The argument order must match
   * the call at the end of bind, because many neighbours share a type and a swapped pair would
   * still compile.
   */
  private RemoteviewStatus12Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRamPercentage, @NonNull ImageView ivRemoteBattery,
      @NonNull RelativeLayout noteBatteryItem, @NonNull RelativeLayout noteCpuItem,
      @NonNull RelativeLayout noteRamItem, @NonNull TextView noteRomAlertTv,
      @NonNull RelativeLayout noteRomItem, @NonNull RelativeLayout noteSecurityItem,
      @NonNull TextView noteTvCpu, @NonNull TextView tvCpuRed, @NonNull TextView tvCpuRedUnit,
      @NonNull TextView tvRamClean, @NonNull TextView tvRamPercentage, @NonNull TextView tvRamUnit,
      @NonNull TextView tvRemoteBattery, @NonNull TextView tvRomClean, @NonNull TextView tvSecurity,
      @NonNull ImageView txvCpuIcon, @NonNull TextView vBattery, @NonNull TextView vCpu,
      @NonNull TextView vRom, @NonNull TextView vSecurity) {
    this.rootView = rootView;
    this.ivRamPercentage = ivRamPercentage;
    this.ivRemoteBattery = ivRemoteBattery;
    this.noteBatteryItem = noteBatteryItem;
    this.noteCpuItem = noteCpuItem;
    this.noteRamItem = noteRamItem;
    this.noteRomAlertTv = noteRomAlertTv;
    this.noteRomItem = noteRomItem;
    this.noteSecurityItem = noteSecurityItem;
    this.noteTvCpu = noteTvCpu;
    this.tvCpuRed = tvCpuRed;
    this.tvCpuRedUnit = tvCpuRedUnit;
    this.tvRamClean = tvRamClean;
    this.tvRamPercentage = tvRamPercentage;
    this.tvRamUnit = tvRamUnit;
    this.tvRemoteBattery = tvRemoteBattery;
    this.tvRomClean = tvRomClean;
    this.tvSecurity = tvSecurity;
    this.txvCpuIcon = txvCpuIcon;
    this.vBattery = vBattery;
    this.vCpu = vCpu;
    this.vRom = vRom;
    this.vSecurity = vSecurity;
  }

  /**
   * Returns the narrower LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is built without a parent's layout params, and the caller must add it
   * to a hierarchy itself.
   */
  @NonNull
  public static RemoteviewStatus12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteviewStatus12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps the returned view the layout's own root rather than the
    // parent. The parent, if given, only supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.remoteview_status_12, parent, false);
    // If attachToParent is true, parent must not be null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteviewStatus12Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out so its ID is reported.
    int id;
    // id is declared outside the labelled block because the found views go out of scope when the
    // block is left, and the message needs only the last ID tried.
    missingId: {
      // The lookups run in a fixed order, so when several children are missing only the first in
      // this order is reported.
      id = R.id.iv_ram_percentage;
      ImageView ivRamPercentage = rootView.findViewById(id);
      if (ivRamPercentage == null) {
        break missingId;
      }

      id = R.id.iv_remote_battery;
      ImageView ivRemoteBattery = rootView.findViewById(id);
      if (ivRemoteBattery == null) {
        break missingId;
      }

      id = R.id.note_battery_item;
      RelativeLayout noteBatteryItem = rootView.findViewById(id);
      if (noteBatteryItem == null) {
        break missingId;
      }

      id = R.id.note_cpu_item;
      RelativeLayout noteCpuItem = rootView.findViewById(id);
      if (noteCpuItem == null) {
        break missingId;
      }

      id = R.id.note_ram_item;
      RelativeLayout noteRamItem = rootView.findViewById(id);
      if (noteRamItem == null) {
        break missingId;
      }

      id = R.id.note_rom_alert_tv;
      TextView noteRomAlertTv = rootView.findViewById(id);
      if (noteRomAlertTv == null) {
        break missingId;
      }

      id = R.id.note_rom_item;
      RelativeLayout noteRomItem = rootView.findViewById(id);
      if (noteRomItem == null) {
        break missingId;
      }

      id = R.id.note_security_item;
      RelativeLayout noteSecurityItem = rootView.findViewById(id);
      if (noteSecurityItem == null) {
        break missingId;
      }

      id = R.id.note_tv_cpu;
      TextView noteTvCpu = rootView.findViewById(id);
      if (noteTvCpu == null) {
        break missingId;
      }

      id = R.id.tv_cpu_red;
      TextView tvCpuRed = rootView.findViewById(id);
      if (tvCpuRed == null) {
        break missingId;
      }

      id = R.id.tv_cpu_red_unit;
      TextView tvCpuRedUnit = rootView.findViewById(id);
      if (tvCpuRedUnit == null) {
        break missingId;
      }

      id = R.id.tv_ram_clean;
      TextView tvRamClean = rootView.findViewById(id);
      if (tvRamClean == null) {
        break missingId;
      }

      id = R.id.tv_ram_percentage;
      TextView tvRamPercentage = rootView.findViewById(id);
      if (tvRamPercentage == null) {
        break missingId;
      }

      id = R.id.tv_ram_unit;
      TextView tvRamUnit = rootView.findViewById(id);
      if (tvRamUnit == null) {
        break missingId;
      }

      id = R.id.tv_remote_battery;
      TextView tvRemoteBattery = rootView.findViewById(id);
      if (tvRemoteBattery == null) {
        break missingId;
      }

      id = R.id.tv_rom_clean;
      TextView tvRomClean = rootView.findViewById(id);
      if (tvRomClean == null) {
        break missingId;
      }

      id = R.id.tv_security;
      TextView tvSecurity = rootView.findViewById(id);
      if (tvSecurity == null) {
        break missingId;
      }

      id = R.id.txv_cpu_icon;
      ImageView txvCpuIcon = rootView.findViewById(id);
      if (txvCpuIcon == null) {
        break missingId;
      }

      id = R.id.v_battery;
      TextView vBattery = rootView.findViewById(id);
      if (vBattery == null) {
        break missingId;
      }

      id = R.id.v_cpu;
      TextView vCpu = rootView.findViewById(id);
      if (vCpu == null) {
        break missingId;
      }

      id = R.id.v_rom;
      TextView vRom = rootView.findViewById(id);
      if (vRom == null) {
        break missingId;
      }

      id = R.id.v_security;
      TextView vSecurity = rootView.findViewById(id);
      if (vSecurity == null) {
        break missingId;
      }

      // The cast happens only after every lookup has passed, so a root that is not a LinearLayout
      // fails with ClassCastException only when all IDs were found.
      return new RemoteviewStatus12Binding((LinearLayout) rootView, ivRamPercentage, ivRemoteBattery,
          noteBatteryItem, noteCpuItem, noteRamItem, noteRomAlertTv, noteRomItem, noteSecurityItem,
          noteTvCpu, tvCpuRed, tvCpuRedUnit, tvRamClean, tvRamPercentage, tvRamUnit,
          tvRemoteBattery, tvRomClean, tvSecurity, txvCpuIcon, vBattery, vCpu, vRom, vSecurity);
    }
    // This is reached only through a break, so id holds the ID whose lookup returned null. For
    // example, if only tv_cpu_red is missing, the nine lookups before it pass and the name ends in
    // id/tv_cpu_red.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
