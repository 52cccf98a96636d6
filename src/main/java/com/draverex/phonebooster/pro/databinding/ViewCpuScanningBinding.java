/*
 * Binds the view_cpu_scanning layout to typed references for three AppCompat images, a plain
 * image, a SemiBoldTextView and a TextView. inflate creates the tree, optionally attaches it to a
 * parent and passes the root to bind. bind looks up all six views in declaration order, casts the
 * root to ConstraintLayout and builds the binding. If any lookup returns null, it throws
 * NullPointerException naming that view's resource id.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.atn.smart.cleanmaster.R;

public final class ViewCpuScanningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMid;

  @NonNull
  public final AppCompatImageView ivMidBg;

  @NonNull
  public final AppCompatImageView ivScanningLine;

  /**
   * Typed as plain ImageView, so an AppCompatImageView declared in the layout would also pass the
   * cast.
   */
  @NonNull
  public final ImageView ivSchedule;

  /**
   * The layout must declare this view as SemiBoldTextView or a subclass, since bind casts it to
   * that type.
   */
  @NonNull
  public final SemiBoldTextView tvPercent;

  @NonNull
  public final TextView tvPercentage;

  private ViewCpuScanningBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMid, @NonNull AppCompatImageView ivMidBg,
      @NonNull AppCompatImageView ivScanningLine, @NonNull ImageView ivSchedule,
      @NonNull SemiBoldTextView tvPercent, @NonNull TextView tvPercentage) {
    this.rootView = rootView;
    this.ivMid = ivMid;
    this.ivMidBg = ivMidBg;
    this.ivScanningLine = ivScanningLine;
    this.ivSchedule = ivSchedule;
    this.tvPercent = tvPercent;
    this.tvPercentage = tvPercentage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCpuScanningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCpuScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is decided by the next step.
    View root = inflater.inflate(R.layout.view_cpu_scanning, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCpuScanningBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after an early break it still names the view that
    // was missing, for example tv_percent if the four image views exist but that text view does
    // not.
    missingId: {
      id = R.id.iv_mid;
      AppCompatImageView ivMid = (AppCompatImageView) rootView.findViewById(id);
      if (ivMid == null) {
        break missingId;
      }

      id = R.id.iv_mid_bg;
      AppCompatImageView ivMidBg = (AppCompatImageView) rootView.findViewById(id);
      if (ivMidBg == null) {
        break missingId;
      }

      id = R.id.iv_scanning_line;
      AppCompatImageView ivScanningLine = (AppCompatImageView) rootView.findViewById(id);
      if (ivScanningLine == null) {
        break missingId;
      }

      id = R.id.iv_schedule;
      ImageView ivSchedule = (ImageView) rootView.findViewById(id);
      if (ivSchedule == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      // Throws ClassCastException if the view with this id is another TextView type.
      SemiBoldTextView tvPercent = (SemiBoldTextView) rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_percentage;
      TextView tvPercentage = (TextView) rootView.findViewById(id);
      if (tvPercentage == null) {
        break missingId;
      }

      // Requires the root of the layout to be a ConstraintLayout.
      return new ViewCpuScanningBinding((ConstraintLayout) rootView, ivMid, ivMidBg, ivScanningLine,
          ivSchedule, tvPercent, tvPercentage);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
