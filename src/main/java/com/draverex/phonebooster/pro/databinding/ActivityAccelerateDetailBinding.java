/*
 * Turns the accelerate detail layout into typed fields for a result animation, a linear container,
 * a size text, a MotionLayout and the scrolling root. bind finds four children by id and uses the
 * root itself as svDetailBg. A missing child aborts with NullPointerException naming its id, so
 * every field of a returned binding is set.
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

public final class ActivityAccelerateDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CleanResultAnimView cleanIcon;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final NestedScrollView svDetailBg;

  @NonNull
  public final TextView trashSize;

  @NonNull
  public final MotionLayout vgResult;

  /**
   * Private; rootView and svDetailBg receive the same NestedScrollView from bind.
   */
  private ActivityAccelerateDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull CleanResultAnimView cleanIcon, @NonNull LinearLayout llRoot,
      @NonNull NestedScrollView svDetailBg, @NonNull TextView trashSize,
      @NonNull MotionLayout vgResult) {
    this.rootView = rootView;
    this.cleanIcon = cleanIcon;
    this.llRoot = llRoot;
    this.svDetailBg = svDetailBg;
    this.trashSize = trashSize;
    this.vgResult = vgResult;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccelerateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccelerateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated view, not parent, depends on attachToRoot being false here.
    View root = inflater.inflate(R.layout.activity_accelerate_detail, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccelerateDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and the first missing child ends the block with id still set to
    // its id.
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

      // Taken from the root instead of searched, and id is left unchanged, so this step cannot
      // fail; a root that is not a NestedScrollView throws ClassCastException.
      NestedScrollView svDetailBg = (NestedScrollView) rootView;

      id = R.id.trash_size;
      TextView trashSize = rootView.findViewById(id);
      if (trashSize == null) {
        break missingId;
      }

      id = R.id.vgResult;
      MotionLayout vgResult = rootView.findViewById(id);
      if (vgResult == null) {
        break missingId;
      }

      // Reached only after cleanIcon, llRoot, trashSize and vgResult were all found.
      return new ActivityAccelerateDetailBinding((NestedScrollView) rootView, cleanIcon, llRoot,
          svDetailBg, trashSize, vgResult);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
