/*
 * Exposes the icon and title views of the item_social_app layout under a LinearLayout root.
 * inflate creates the view tree and hands it to bind. bind looks up both children by ID and
 * returns a binding only when both exist, otherwise it throws a NullPointerException naming the
 * missing ID.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

@SuppressWarnings("unused")
public final class ItemSocialAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAppIcon;

  @NonNull
  public final TextView tvAppTitle;

  private ItemSocialAppBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivAppIcon,
      @NonNull TextView tvAppTitle) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.tvAppTitle = tvAppTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocialAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so it stays the layout root; attaching below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_social_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialAppBinding bind(@NonNull View rootView) {
    int id;
    // ivAppIcon is checked first, so if both IDs are missing the exception names only ivAppIcon.
    missingId: {
      id = R.id.ivAppIcon;
      AppCompatImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = rootView.findViewById(id);
      if (tvAppTitle == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the layout root is any other type.
      return new ItemSocialAppBinding((LinearLayout) rootView, ivAppIcon, tvAppTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
