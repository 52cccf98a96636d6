/*
 * Wires the activity_cpu_detail layout to typed fields for its NestedScrollView root and five
 * views. One of those views, svCpuDetailAdBg, is the root itself. inflate builds the tree and
 * calls bind. bind resolves cleanIcon, llRoot, trashSize and vgResult by ID in that order and
 * throws a NullPointerException naming the first one not found. svCpuDetailAdBg is taken directly
 * from the root with no lookup.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.CleanResultAnimView;
import com.atn.smart.cleanmaster.R;

public final class ActivityCpuDetailBinding implements ViewBinding {
  /**
   * The NestedScrollView given to bind, returned by getRoot; svCpuDetailAdBg refers to the same
   * object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CleanResultAnimView cleanIcon;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * Not a child view: it is the root, so getRoot() and this field hold the same object.
   */
  @NonNull
  public final NestedScrollView svCpuDetailAdBg;

  @NonNull
  public final TextView trashSize;

  @NonNull
  public final MotionLayout vgResult;

  /**
   * Private; bind fills every argument, passing rootView for both the root and svCpuDetailAdBg.
   */
  private ActivityCpuDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull CleanResultAnimView cleanIcon, @NonNull LinearLayout llRoot,
      @NonNull NestedScrollView svCpuDetailAdBg, @NonNull TextView trashSize,
      @NonNull MotionLayout vgResult) {
    this.rootView = rootView;
    this.cleanIcon = cleanIcon;
    this.llRoot = llRoot;
    this.svCpuDetailAdBg = svCpuDetailAdBg;
    this.trashSize = trashSize;
    this.vgResult = vgResult;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment.
   */
  @NonNull
  public static ActivityCpuDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, which would then return the parent instead of
    // this root. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_cpu_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCpuDetailBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id naming that view. If clean_icon is found but ll_root is
    // not, the message reports ll_root, and trash_size and vgResult are not checked.
    missingId: {
      id = R.id.clean_icon;
      CleanResultAnimView cleanIcon = rootView.findViewById(id);
      if (cleanIcon == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, and id is not changed. A root of another type
      // throws ClassCastException here, after clean_icon and ll_root have been found.
      NestedScrollView svCpuDetailAdBg = (NestedScrollView) rootView;

      id = R.id.trash_size;
      TextView trashSize = rootView.findViewById(id);
      if (trashSize == null) {
        break missingId;
      }

      id = R.id.vgResult;
      // The generic findViewById result must be a MotionLayout, or this assignment throws
      // ClassCastException.
      MotionLayout vgResult = rootView.findViewById(id);
      if (vgResult == null) {
        break missingId;
      }

      return new ActivityCpuDetailBinding((NestedScrollView) rootView, cleanIcon, llRoot,
          svCpuDetailAdBg, trashSize, vgResult);
    }
    // Converts the missing numeric ID into its package:type/entry name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
