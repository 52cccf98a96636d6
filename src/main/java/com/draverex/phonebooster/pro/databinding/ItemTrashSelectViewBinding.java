/*
 * Binds item_trash_select_view, a LinearLayout row holding a file icon, name, description and size
 * texts, a media-select image, an inner RelativeLayout, another icon, a nested RecyclerView and a
 * separator. inflate produces the tree detached and optionally attaches it, then bind resolves
 * nine children in a fixed order. Any missing child ends the scan and raises a
 * NullPointerException carrying that ID's resource name, so no binding exists with an unresolved
 * field. None of the fields here aliases the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemTrashSelectViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemFileDesc;

  @NonNull
  public final AppCompatImageView itemFileIcon;

  @NonNull
  public final TextView itemFileName;

  @NonNull
  public final TextView itemFileSize;

  @NonNull
  public final AppCompatImageView itemSelectMedia;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final AppCompatImageView moregarbageIcon;

  @NonNull
  public final RecyclerView recyclerViewDetails;

  @NonNull
  public final View separator;

  private ItemTrashSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemFileDesc, @NonNull AppCompatImageView itemFileIcon,
      @NonNull TextView itemFileName, @NonNull TextView itemFileSize,
      @NonNull AppCompatImageView itemSelectMedia, @NonNull RelativeLayout layoutItem,
      @NonNull AppCompatImageView moregarbageIcon, @NonNull RecyclerView recyclerViewDetails,
      @NonNull View separator) {
    this.rootView = rootView;
    this.itemFileDesc = itemFileDesc;
    this.itemFileIcon = itemFileIcon;
    this.itemFileName = itemFileName;
    this.itemFileSize = itemFileSize;
    this.itemSelectMedia = itemSelectMedia;
    this.layoutItem = layoutItem;
    this.moregarbageIcon = moregarbageIcon;
    this.recyclerViewDetails = recyclerViewDetails;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trash_select_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashSelectViewBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout lacking only recyclerViewDetails passes the first seven checks and breaks
    // at the eighth with id set to R.id.recyclerViewDetails, so separator is never looked up.
    missingId: {
      id = R.id.item_file_desc;
      TextView itemFileDesc = rootView.findViewById(id);
      if (itemFileDesc == null) {
        break missingId;
      }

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

      id = R.id.layout_item;
      RelativeLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.moregarbage_icon;
      AppCompatImageView moregarbageIcon = rootView.findViewById(id);
      if (moregarbageIcon == null) {
        break missingId;
      }

      // The nested RecyclerView is only found here; bind sets no adapter or layout manager on it,
      // so callers must.
      id = R.id.recyclerViewDetails;
      RecyclerView recyclerViewDetails = rootView.findViewById(id);
      if (recyclerViewDetails == null) {
        break missingId;
      }

      // separator is typed as plain View, so a view of any class with this ID satisfies the
      // lookup.
      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the top element of the layout is not a
      // LinearLayout.
      return new ItemTrashSelectViewBinding((LinearLayout) rootView, itemFileDesc, itemFileIcon,
          itemFileName, itemFileSize, itemSelectMedia, layoutItem, moregarbageIcon,
          recyclerViewDetails, separator);
    }
    // This line is reached only by a break; id is the last ID assigned, which is the one that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
