/*
 * Binds the activity_security layout: a FrameLayout root, exposed both through getRoot and as
 * flSecurityRoot, and a SecurityScanView. The inflate overloads build the tree and pass its root
 * to bind, which resolves the scan view and throws, naming it, if it is absent.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.ui.security.SecurityScanView;
import com.atn.smart.cleanmaster.R;

public final class ActivitySecurityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flSecurityRoot;

  @NonNull
  public final SecurityScanView scanView;

  private ActivitySecurityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flSecurityRoot,
      @NonNull SecurityScanView scanView) {
    this.rootView = rootView;
    this.flSecurityRoot = flSecurityRoot;
    this.scanView = scanView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent so the returned view is the root bind expects. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException rather than the missing-view exception.
    FrameLayout flSecurityRoot = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.scan_view;
      SecurityScanView scanView = rootView.findViewById(id);
      if (scanView == null) {
        break missingId;
      }

      return new ActivitySecurityBinding((FrameLayout) rootView, flSecurityRoot, scanView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
