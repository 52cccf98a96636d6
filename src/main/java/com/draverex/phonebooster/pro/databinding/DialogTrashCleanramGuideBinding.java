package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogTrashCleanramGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemGuideFileSize;

  @NonNull
  public final LinearLayout layoutGuideItem;

  /**
   * Same object as rootView, since bind assigns the cast root here rather than a looked-up child.
   */
  @NonNull
  public final RelativeLayout vgWhole;

  /**
   * Kept as a plain View, so bind applies no cast for view_top and any element type in the layout
   * satisfies it as long as the ID exists.
   */
  @NonNull
  public final View viewTop;

  private DialogTrashCleanramGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemGuideFileSize, @NonNull LinearLayout layoutGuideItem,
      @NonNull RelativeLayout vgWhole, @NonNull View viewTop) {
    this.rootView = rootView;
    this.itemGuideFileSize = itemGuideFileSize;
    this.layoutGuideItem = layoutGuideItem;
    this.vgWhole = vgWhole;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrashCleanramGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent yields a detached root with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrashCleanramGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while never attaching lets its layout parameters apply, and keeps the
    // root as the value handed to bind.
    View root = inflater.inflate(R.layout.dialog_trash_cleanram_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrashCleanramGuideBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_guide_file_size;
      TextView itemGuideFileSize = (TextView) rootView.findViewById(id);
      if (itemGuideFileSize == null) {
        break missingId;
      }

      id = R.id.layout_guide_item;
      LinearLayout layoutGuideItem = (LinearLayout) rootView.findViewById(id);
      if (layoutGuideItem == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after
      // item_guide_file_size and layout_guide_item were found but before view_top is checked.
      RelativeLayout vgWhole = (RelativeLayout) rootView;

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      return new DialogTrashCleanramGuideBinding((RelativeLayout) rootView, itemGuideFileSize,
          layoutGuideItem, vgWhole, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
