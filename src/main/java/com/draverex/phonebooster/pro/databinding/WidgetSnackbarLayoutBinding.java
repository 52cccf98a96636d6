/*
 * Binds widget_snackbar_layout, a RelativeLayout root holding four TextViews: permission_des,
 * snackbar_button, snackbar_shadow and snackbar_title. bind resolves them in that order. It either
 * returns a binding holding all four or throws a NullPointerException naming the first missing id,
 * so callers never receive a partly filled binding.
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

import com.atn.smart.cleanmaster.R;

public final class WidgetSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView permissionDes;

  @NonNull
  public final TextView snackbarButton;

  @NonNull
  public final TextView snackbarShadow;

  @NonNull
  public final TextView snackbarTitle;

  private WidgetSnackbarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView permissionDes, @NonNull TextView snackbarButton,
      @NonNull TextView snackbarShadow, @NonNull TextView snackbarTitle) {
    this.rootView = rootView;
    this.permissionDes = permissionDes;
    this.snackbarButton = snackbarButton;
    this.snackbarShadow = snackbarShadow;
    this.snackbarTitle = snackbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false whatever the flag, so the inflater returns the root that bind
    // needs. The flag is honoured by the addView that follows.
    View root = inflater.inflate(R.layout.widget_snackbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSnackbarLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // Order matters only for the error. If permission_des and snackbar_title are both absent,
      // the first break leaves id at R.id.permission_des, and that name is reported.
      id = R.id.permission_des;
      TextView permissionDes = rootView.findViewById(id);
      if (permissionDes == null) {
        break missingId;
      }

      id = R.id.snackbar_button;
      TextView snackbarButton = rootView.findViewById(id);
      if (snackbarButton == null) {
        break missingId;
      }

      id = R.id.snackbar_shadow;
      TextView snackbarShadow = rootView.findViewById(id);
      if (snackbarShadow == null) {
        break missingId;
      }

      id = R.id.snackbar_title;
      TextView snackbarTitle = rootView.findViewById(id);
      if (snackbarTitle == null) {
        break missingId;
      }

      return new WidgetSnackbarLayoutBinding((RelativeLayout) rootView, permissionDes,
          snackbarButton, snackbarShadow, snackbarTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
