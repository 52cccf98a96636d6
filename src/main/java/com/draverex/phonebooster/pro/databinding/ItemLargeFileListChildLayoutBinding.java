/*
 * Wraps one child row of the large-file list. Its RelativeLayout root holds a file icon, name and
 * size text views, a title container, a selection image and an extra-info text view. Both inflate
 * overloads end in bind. bind resolves the six children by id in a fixed order and returns a
 * holder only when all six are found. A missing child causes a throw that names the first missing
 * id.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

/**
 * Instances come only from bind, so each of the six public views is non-null and belongs to the
 * root returned by getRoot.
 */
public final class ItemLargeFileListChildLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView itemFileIcon;

  @NonNull
  public final TextView itemFileName;

  @NonNull
  public final TextView itemFileSize;

  /**
   * Here itemFileTitle is a LinearLayout, unlike the other children. A layout that gives
   * item_file_title a different container type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout itemFileTitle;

  @NonNull
  public final AppCompatImageView itemSelectMedia;

  @NonNull
  public final TextView tvAddiInfo;

  private ItemLargeFileListChildLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView itemFileIcon, @NonNull TextView itemFileName,
      @NonNull TextView itemFileSize, @NonNull LinearLayout itemFileTitle,
      @NonNull AppCompatImageView itemSelectMedia, @NonNull TextView tvAddiInfo) {
    this.rootView = rootView;
    this.itemFileIcon = itemFileIcon;
    this.itemFileName = itemFileName;
    this.itemFileSize = itemFileSize;
    this.itemFileTitle = itemFileTitle;
    this.itemSelectMedia = itemSelectMedia;
    this.tvAddiInfo = tvAddiInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLargeFileListChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach. The root's layout params are then not taken from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLargeFileListChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent build the layout params. The
    // manual addView runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_large_file_list_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLargeFileListChildLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // The lookup order is item_file_icon, item_file_name, item_file_size, item_file_title,
    // item_select_media, tv_addi_info. For example, if the first four resolve and
    // item_select_media does not, the error names item_select_media and tv_addi_info is skipped.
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

      id = R.id.item_file_title;
      LinearLayout itemFileTitle = rootView.findViewById(id);
      if (itemFileTitle == null) {
        break missingId;
      }

      id = R.id.item_select_media;
      AppCompatImageView itemSelectMedia = rootView.findViewById(id);
      if (itemSelectMedia == null) {
        break missingId;
      }

      id = R.id.tv_addi_info;
      TextView tvAddiInfo = rootView.findViewById(id);
      if (tvAddiInfo == null) {
        break missingId;
      }

      // All six lookups succeeded by this point. The cast then requires the root to be a
      // RelativeLayout.
      return new ItemLargeFileListChildLayoutBinding((RelativeLayout) rootView, itemFileIcon,
          itemFileName, itemFileSize, itemFileTitle, itemSelectMedia, tvAddiInfo);
    }
    // The id still holds the failed lookup, which is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
