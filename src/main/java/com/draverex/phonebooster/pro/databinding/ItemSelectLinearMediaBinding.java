/*
 * Binds the item_select_linear_media row: a LinearLayout root with a file icon, name and size
 * texts, a selection image and an app label, each exposed as a final field. Both inflate overloads
 * route through bind, so every instance, however it was obtained, has passed the same five ID
 * checks. A layout lacking one of these IDs fails at bind time with a NullPointerException, not
 * later when a field is used.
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
public final class ItemSelectLinearMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView itemFileIcon;

  @NonNull
  public final TextView itemFileName;

  @NonNull
  public final TextView itemFileSize;

  @NonNull
  public final AppCompatImageView itemSelectMedia;

  @NonNull
  public final TextView tvApp;

  private ItemSelectLinearMediaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView itemFileIcon, @NonNull TextView itemFileName,
      @NonNull TextView itemFileSize, @NonNull AppCompatImageView itemSelectMedia,
      @NonNull TextView tvApp) {
    this.rootView = rootView;
    this.itemFileIcon = itemFileIcon;
    this.itemFileName = itemFileName;
    this.itemFileSize = itemFileSize;
    this.itemSelectMedia = itemSelectMedia;
    this.tvApp = tvApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectLinearMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectLinearMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the row itself rather than parent, which bind
    // needs so it can search inside the row and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.item_select_linear_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectLinearMediaBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in declaration order: item_file_icon, item_file_name, item_file_size,
    // item_select_media, tv_app. A break from any of them skips construction and falls through to
    // the error path, with id set to the missing view.
    missingId: {
      id = R.id.item_file_icon;
      AppCompatImageView itemFileIcon = rootView.findViewById(id);
      if (itemFileIcon == null) {
        break missingId;
      }

      id = R.id.item_file_name;
      TextView itemFileName = rootView.findViewById(id);
      if (itemFileName == null) {
        break missingId;
      }

      id = R.id.item_file_size;
      TextView itemFileSize = rootView.findViewById(id);
      if (itemFileSize == null) {
        break missingId;
      }

      id = R.id.item_select_media;
      AppCompatImageView itemSelectMedia = rootView.findViewById(id);
      if (itemSelectMedia == null) {
        break missingId;
      }

      id = R.id.tv_app;
      TextView tvApp = rootView.findViewById(id);
      if (tvApp == null) {
        break missingId;
      }

      // All five children are non-null at this point, which is what backs the @NonNull annotations
      // on the public fields.
      return new ItemSelectLinearMediaBinding((LinearLayout) rootView, itemFileIcon, itemFileName,
          itemFileSize, itemSelectMedia, tvApp);
    }
    // The resource name of the failed ID replaces the bare integer in the message, so a missing
    // item_file_size is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
