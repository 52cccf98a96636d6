/*
 * Binds the layout_splash_bom_pb layout, whose root must be a RelativeLayout, to a
 * progressBarSplashBom field and a vDashLine field held as a plain View. inflate builds the tree
 * and passes it to bind. bind looks up both ids in order and throws a NullPointerException naming
 * the first one that is absent, so no half-filled binding is returned.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutSplashBomPbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBarSplashBom;

  @NonNull
  public final View vDashLine;

  private LayoutSplashBomPbBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBarSplashBom, @NonNull View vDashLine) {
    this.rootView = rootView;
    this.progressBarSplashBom = progressBarSplashBom;
    this.vDashLine = vDashLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashBomPbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashBomPbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attaching is done separately below; a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_splash_bom_pb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashBomPbBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.progressBar_splash_bom;
      ProgressBar progressBarSplashBom = rootView.findViewById(id);
      if (progressBarSplashBom == null) {
        break missingId;
      }

      // Checked only after progressBar_splash_bom was found, so if both are absent the error names
      // progressBar_splash_bom.
      id = R.id.v_dash_line;
      View vDashLine = rootView.findViewById(id);
      if (vDashLine == null) {
        break missingId;
      }

      return new LayoutSplashBomPbBinding((RelativeLayout) rootView, progressBarSplashBom,
          vDashLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
