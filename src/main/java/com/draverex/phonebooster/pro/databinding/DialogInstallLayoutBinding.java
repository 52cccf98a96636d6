/*
 * Gives typed access to the dialog_install_layout layout: an install TextView and a LinearLayout
 * inside a RelativeLayout root. inflate creates the tree and hands it to bind, which requires both
 * children to be present or throws naming the missing one.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogInstallLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnInstall;

  @NonNull
  public final LinearLayout ll;

  private DialogInstallLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnInstall, @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.btnInstall = btnInstall;
    this.ll = ll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control; with attachToParent true a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_install_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups in order; id keeps the last attempted ID so a miss of ll after finding
    // btn_install reports ll.
    missingId: {
      id = R.id.btn_install;
      TextView btnInstall = (TextView) rootView.findViewById(id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = (LinearLayout) rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      // Casting the root requires the layout to have a RelativeLayout at its top.
      return new DialogInstallLayoutBinding((RelativeLayout) rootView, btnInstall, ll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
