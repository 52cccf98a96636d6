/*
 * Binds widget_classify_item_view, whose views are inflated straight into a caller-supplied
 * parent. Unlike the other bindings, inflate always attaches to that parent and then binds the
 * parent itself. The root is therefore the parent view, and all nine children are searched for
 * throughout its whole subtree. bind checks them one by one and throws naming the first one
 * missing.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class WidgetClassifyItemViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the caller passed, not a container
   * declared by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final CardView cardIcon;

  @NonNull
  public final AppCompatImageView itemAppIcon;

  @NonNull
  public final TextView itemAppName;

  @NonNull
  public final AppCompatCheckBox itemCheckLock;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final AppCompatImageView ivRemind;

  @NonNull
  public final AppCompatImageView ivShortcut;

  @NonNull
  public final RelativeLayout lyContent;

  private WidgetClassifyItemViewBinding(@NonNull View rootView, @NonNull TextView bottomLine,
      @NonNull CardView cardIcon, @NonNull AppCompatImageView itemAppIcon,
      @NonNull TextView itemAppName, @NonNull AppCompatCheckBox itemCheckLock,
      @NonNull TextView itemDesc, @NonNull AppCompatImageView ivRemind,
      @NonNull AppCompatImageView ivShortcut, @NonNull RelativeLayout lyContent) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.cardIcon = cardIcon;
    this.itemAppIcon = itemAppIcon;
    this.itemAppName = itemAppName;
    this.itemCheckLock = itemCheckLock;
    this.itemDesc = itemDesc;
    this.ivRemind = ivRemind;
    this.ivShortcut = ivShortcut;
    this.lyContent = lyContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this overload is offered and parent is required, because the layout's views are added
   * into it rather than returned as a standalone root.
   */
  @NonNull
  public static WidgetClassifyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value is ignored
    // because bind is run on parent itself.
    inflater.inflate(R.layout.widget_classify_item_view, parent);
    // Lookups run over parent's whole subtree, and findViewById returns the first match. If parent
    // holds repeated ids, the first view in traversal order is the one bound.
    return bind(parent);
  }

  @NonNull
  public static WidgetClassifyItemViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_line;
      TextView bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cardIcon;
      CardView cardIcon = rootView.findViewById(id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.item_app_icon;
      AppCompatImageView itemAppIcon = rootView.findViewById(id);
      if (itemAppIcon == null) {
        break missingId;
      }

      id = R.id.item_app_name;
      TextView itemAppName = rootView.findViewById(id);
      if (itemAppName == null) {
        break missingId;
      }

      id = R.id.item_check_lock;
      AppCompatCheckBox itemCheckLock = rootView.findViewById(id);
      if (itemCheckLock == null) {
        break missingId;
      }

      id = R.id.item_desc;
      TextView itemDesc = rootView.findViewById(id);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.iv_remind;
      AppCompatImageView ivRemind = rootView.findViewById(id);
      if (ivRemind == null) {
        break missingId;
      }

      id = R.id.iv_shortcut;
      AppCompatImageView ivShortcut = rootView.findViewById(id);
      if (ivShortcut == null) {
        break missingId;
      }

      id = R.id.ly_content;
      RelativeLayout lyContent = rootView.findViewById(id);
      if (lyContent == null) {
        break missingId;
      }

      // Unlike the other bindings, no cast is applied, so the root may be any View type.
      return new WidgetClassifyItemViewBinding(rootView, bottomLine, cardIcon, itemAppIcon,
          itemAppName, itemCheckLock, itemDesc, ivRemind, ivShortcut, lyContent);
    }
    // For example, if item_check_lock is absent, id still equals R.id.item_check_lock here and the
    // exception names it, even when later views such as iv_remind are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
