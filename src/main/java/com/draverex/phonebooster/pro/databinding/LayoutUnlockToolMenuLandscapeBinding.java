/*
 * Binds layout_unlock_tool_menu_landscape, which has the same three image ids as
 * LayoutUnlockToolMenuBinding and a LinearLayout root. bind resolves iv_ad_icon, iv_theme and
 * more_menu in that order, failing with a NullPointerException that names the first absent id. It
 * reuses the root as toolbarMenu instead of searching for it. The field names match
 * LayoutUnlockToolMenuBinding, but the two classes share no common type beyond ViewBinding, so
 * code reading either must name the class it inflated.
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

public final class LayoutUnlockToolMenuLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAdIcon;

  @NonNull
  public final AppCompatImageView ivTheme;

  @NonNull
  public final AppCompatImageView moreMenu;

  /**
   * Points at the root LinearLayout, not a child; bind assigns it from rootView.
   */
  @NonNull
  public final LinearLayout toolbarMenu;

  private LayoutUnlockToolMenuLandscapeBinding(@NonNull LinearLayout rootView,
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
  public static LayoutUnlockToolMenuLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnlockToolMenuLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root that bind casts; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_unlock_tool_menu_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnlockToolMenuLandscapeBinding bind(@NonNull View rootView) {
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

      // Last lookup, so if only more_menu is missing the error reports more_menu after the other
      // two were found.
      id = R.id.more_menu;
      AppCompatImageView moreMenu = rootView.findViewById(id);
      if (moreMenu == null) {
        break missingId;
      }

      LinearLayout toolbarMenu = (LinearLayout) rootView;

      return new LayoutUnlockToolMenuLandscapeBinding((LinearLayout) rootView, ivAdIcon, ivTheme,
          moreMenu, toolbarMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
