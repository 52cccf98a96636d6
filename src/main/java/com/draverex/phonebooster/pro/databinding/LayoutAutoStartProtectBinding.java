/*
 * Binds R.layout.layout_auto_start_protect, a ConstraintLayout holding one AppCompatImageView and
 * two TextViews, to typed fields. The inflate overloads create the view tree and pass its root to
 * bind, which either returns a complete binding or throws.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutAutoStartProtectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAutoStartProtect;

  @NonNull
  public final TextView tvAutoStartProtect;

  @NonNull
  public final TextView tvContent;

  private LayoutAutoStartProtectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAutoStartProtect, @NonNull TextView tvAutoStartProtect,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivAutoStartProtect = ivAutoStartProtect;
    this.tvAutoStartProtect = tvAutoStartProtect;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoStartProtectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the returned view as the layout root, which bind needs to
   * cast to ConstraintLayout. Adding it afterwards with addView gives the same result as
   * attaching, but a null parent with attachToParent true throws.
   */
  @NonNull
  public static LayoutAutoStartProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_auto_start_protect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, so the three children may sit at any
   * depth. The lookups run in field order and stop at the first null.
   */
  @NonNull
  public static LayoutAutoStartProtectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_auto_start_protect;
      AppCompatImageView ivAutoStartProtect = (AppCompatImageView) rootView.findViewById(id);
      if (ivAutoStartProtect == null) {
        break missingId;
      }

      id = R.id.tv_auto_start_protect;
      TextView tvAutoStartProtect = (TextView) rootView.findViewById(id);
      if (tvAutoStartProtect == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new LayoutAutoStartProtectBinding((ConstraintLayout) rootView, ivAutoStartProtect,
          tvAutoStartProtect, tvContent);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message reads,
    // for example, "Missing required view with ID: " followed by the package and id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
