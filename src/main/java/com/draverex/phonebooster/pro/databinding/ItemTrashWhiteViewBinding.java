/*
 * Binds a LinearLayout list row with eight required children: an icon, a name, a description, a
 * remove label, a selection image, a right-side LinearLayout and two plain views. inflate creates
 * the tree and passes it to bind, which resolves each child by id; one missing child aborts
 * binding with a NullPointerException naming that id. The resulting object gives typed, non-null
 * access to every child, so code filling a row reuses one binding instead of repeating lookups.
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

public final class ItemTrashWhiteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View fields accept a widget of any type under their ids.
   */
  @NonNull
  public final View childBottom;

  @NonNull
  public final View divide;

  @NonNull
  public final TextView itemFileDesc;

  @NonNull
  public final AppCompatImageView itemFileIcon;

  @NonNull
  public final TextView itemFileName;

  @NonNull
  public final TextView itemRemove;

  @NonNull
  public final AppCompatImageView itemSelectMedia;

  @NonNull
  public final LinearLayout layoutRight;

  private ItemTrashWhiteViewBinding(@NonNull LinearLayout rootView, @NonNull View childBottom,
      @NonNull View divide, @NonNull TextView itemFileDesc, @NonNull AppCompatImageView itemFileIcon,
      @NonNull TextView itemFileName, @NonNull TextView itemRemove,
      @NonNull AppCompatImageView itemSelectMedia, @NonNull LinearLayout layoutRight) {
    this.rootView = rootView;
    this.childBottom = childBottom;
    this.divide = divide;
    this.itemFileDesc = itemFileDesc;
    this.itemFileIcon = itemFileIcon;
    this.itemFileName = itemFileName;
    this.itemRemove = itemRemove;
    this.itemSelectMedia = itemSelectMedia;
    this.layoutRight = layoutRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashWhiteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashWhiteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is not attached here; attachToParent decides
    // that on the next step.
    View root = inflater.inflate(R.layout.item_trash_white_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashWhiteViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Eight lookups in sequence; each one sets id before calling findViewById, so the throw below
    // reports the lookup that returned null.
    missingId: {
      id = R.id.child_bottom;
      View childBottom = rootView.findViewById(id);
      if (childBottom == null) {
        break missingId;
      }

      id = R.id.divide;
      View divide = rootView.findViewById(id);
      if (divide == null) {
        break missingId;
      }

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

      id = R.id.item_remove;
      TextView itemRemove = rootView.findViewById(id);
      if (itemRemove == null) {
        break missingId;
      }

      id = R.id.item_select_media;
      AppCompatImageView itemSelectMedia = rootView.findViewById(id);
      if (itemSelectMedia == null) {
        break missingId;
      }

      // layout_right is the last lookup; reaching the return means all eight children were found.
      id = R.id.layout_right;
      LinearLayout layoutRight = rootView.findViewById(id);
      if (layoutRight == null) {
        break missingId;
      }

      // Casting the root requires a LinearLayout top element, otherwise it throws
      // ClassCastException.
      return new ItemTrashWhiteViewBinding((LinearLayout) rootView, childBottom, divide,
          itemFileDesc, itemFileIcon, itemFileName, itemRemove, itemSelectMedia, layoutRight);
    }
    // Example: if item_remove is absent, the first five lookups succeed, id is R.id.item_remove,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
