/*
 * Binds layout_unlock_tool_menu, a LinearLayout holding the image views ivAdIcon, ivTheme and
 * moreMenu. bind finds the three images by id in that order and throws a NullPointerException
 * naming the first one missing. toolbarMenu needs no lookup, because it is the root LinearLayout
 * itself, the same object returned by getRoot. Either inflate overload produces the tree and
 * delegates to bind.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutUnlockToolMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAdIcon;

  @NonNull
  public final AppCompatImageView ivTheme;

  @NonNull
  public final AppCompatImageView moreMenu;

  /**
   * Same instance as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout toolbarMenu;

  private LayoutUnlockToolMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAdIcon, @NonNull AppCompatImageView ivTheme,
      @NonNull AppCompatImageView moreMenu, @NonNull LinearLayout toolbarMenu) {
    this.rootView = rootView;
    this.ivAdIcon = ivAdIcon;
    this.ivTheme = ivTheme;
    this.moreMenu = moreMenu;
    this.toolbarMenu = toolbarMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnlockToolMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnlockToolMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachment happens below and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_unlock_tool_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnlockToolMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_ad_icon;
      AppCompatImageView ivAdIcon = rootView.findViewById(id);
      if (ivAdIcon == null) {
        break missingId;
      }

      id = R.id.iv_theme;
      AppCompatImageView ivTheme = rootView.findViewById(id);
      if (ivTheme == null) {
        break missingId;
      }

      id = R.id.more_menu;
      AppCompatImageView moreMenu = rootView.findViewById(id);
      if (moreMenu == null) {
        break missingId;
      }

      // Needs no null check since rootView is non-null; a root that is not a LinearLayout throws
      // ClassCastException here, after the three images were found.
      LinearLayout toolbarMenu = (LinearLayout) rootView;

      return new LayoutUnlockToolMenuBinding((LinearLayout) rootView, ivAdIcon, ivTheme, moreMenu,
          toolbarMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
