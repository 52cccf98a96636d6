/*
 * Binds the special-file card layout, rooted at a RelativeLayout, to its clear-button text, file
 * icon, top row, and title, size and description texts. Both inflate overloads end in bind, which
 * looks the children up by id in a fixed order and builds the binding only after all of them are
 * found. rlFileLayout is the root itself rather than a looked-up child, so it and getRoot return
 * the same view.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutAppSpecialFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnTypeFileClear;

  @NonNull
  public final AppCompatImageView ivFile;

  /**
   * Always the same object as rootView; bind assigns it from the root without any id lookup.
   */
  @NonNull
  public final RelativeLayout rlFileLayout;

  /**
   * A nested RelativeLayout found by id, unlike rlFileLayout.
   */
  @NonNull
  public final RelativeLayout rlFileTop;

  @NonNull
  public final TextView tvFileDesc;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFileTitle;

  private LayoutAppSpecialFileBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnTypeFileClear, @NonNull AppCompatImageView ivFile,
      @NonNull RelativeLayout rlFileLayout, @NonNull RelativeLayout rlFileTop,
      @NonNull TextView tvFileDesc, @NonNull TextView tvFileSize, @NonNull TextView tvFileTitle) {
    this.rootView = rootView;
    this.btnTypeFileClear = btnTypeFileClear;
    this.ivFile = ivFile;
    this.rlFileLayout = rlFileLayout;
    this.rlFileTop = rlFileTop;
    this.tvFileDesc = tvFileDesc;
    this.tvFileSize = tvFileSize;
    this.tvFileTitle = tvFileTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppSpecialFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppSpecialFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, so bind searches the right view and can cast it.
    View root = inflater.inflate(R.layout.layout_app_special_file, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppSpecialFileBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_type_file_clear;
      TextView btnTypeFileClear = rootView.findViewById(id);
      if (btnTypeFileClear == null) {
        break missingId;
      }

      id = R.id.iv_file;
      AppCompatImageView ivFile = rootView.findViewById(id);
      if (ivFile == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, so it can never be missing and does not
      // change id. The cast throws a ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlFileLayout = (RelativeLayout) rootView;

      id = R.id.rl_file_top;
      RelativeLayout rlFileTop = rootView.findViewById(id);
      if (rlFileTop == null) {
        break missingId;
      }

      id = R.id.tv_file_desc;
      TextView tvFileDesc = rootView.findViewById(id);
      if (tvFileDesc == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_file_title;
      TextView tvFileTitle = rootView.findViewById(id);
      if (tvFileTitle == null) {
        break missingId;
      }

      return new LayoutAppSpecialFileBinding((RelativeLayout) rootView, btnTypeFileClear, ivFile,
          rlFileLayout, rlFileTop, tvFileDesc, tvFileSize, tvFileTitle);
    }
    // If tv_file_size and tv_file_title are both absent, the search stops at tv_file_size, so only
    // that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
