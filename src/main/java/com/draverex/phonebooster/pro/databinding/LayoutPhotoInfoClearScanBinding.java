/*
 * Wraps the photo info scan layout, whose RelativeLayout root contains a custom scan animation
 * view, a loading container and a default text view. The inflate overloads produce the tree and
 * pass the root to bind. bind resolves the children in order, reusing the root as the scan
 * container, and constructs the binding only when every required view is present.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.ui.imageclean.ImageCleanScanAnimView;
import com.atn.smart.cleanmaster.R;

public final class LayoutPhotoInfoClearScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageCleanScanAnimView lottieScan;

  @NonNull
  public final RelativeLayout lyLoadingAd;

  /**
   * The same instance as the root. bind casts the root into it and does no id lookup.
   */
  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final TextView tvDefault;

  private LayoutPhotoInfoClearScanBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageCleanScanAnimView lottieScan, @NonNull RelativeLayout lyLoadingAd,
      @NonNull RelativeLayout rlScan, @NonNull TextView tvDefault) {
    this.rootView = rootView;
    this.lottieScan = lottieScan;
    this.lyLoadingAd = lyLoadingAd;
    this.rlScan = rlScan;
    this.tvDefault = tvDefault;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoInfoClearScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoInfoClearScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only shapes layout params. addView below
    // attaches and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_photo_info_clear_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoInfoClearScanBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.lottie_scan;
      ImageCleanScanAnimView lottieScan = rootView.findViewById(id);
      if (lottieScan == null) {
        break missingId;
      }

      id = R.id.ly_loading_ad;
      RelativeLayout lyLoadingAd = rootView.findViewById(id);
      if (lyLoadingAd == null) {
        break missingId;
      }

      // This cast sits between lookups. If lottie_scan and ly_loading_ad exist but the root is not
      // a RelativeLayout, the result is ClassCastException, not a missing-id message.
      RelativeLayout rlScan = (RelativeLayout) rootView;

      id = R.id.tv_default;
      TextView tvDefault = rootView.findViewById(id);
      if (tvDefault == null) {
        break missingId;
      }

      return new LayoutPhotoInfoClearScanBinding((RelativeLayout) rootView, lottieScan, lyLoadingAd,
          rlScan, tvDefault);
    }
    // The thrown message carries the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
