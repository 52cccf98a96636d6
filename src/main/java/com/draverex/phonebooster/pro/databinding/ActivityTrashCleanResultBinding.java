/*
 * Binds activity_trash_clean_result, whose root is a NestedScrollView holding an animation view, a
 * LinearLayout, a ConstraintLayout, a MotionLayout and three text views. Both inflate methods lead
 * to bind, which finds the children by id in order and, on the first one it cannot find, throws a
 * NullPointerException naming it. svDetailBg is not looked up at all: it is the root itself. As a
 * result svDetailBg and getRoot return the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.CleanResultAnimView;
import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.atn.smart.cleanmaster.R;

public final class ActivityTrashCleanResultBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CleanResultAnimView cleanIcon;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ConstraintLayout llTrashSize;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final SemiBoldTextView resultTrashSize;

  @NonNull
  public final TextView resultUnitTv;

  /**
   * Same object as rootView; bind assigns both from the one root view, so changes through either
   * affect the same scroll view.
   */
  @NonNull
  public final NestedScrollView svDetailBg;

  @NonNull
  public final TextView trashSizeTip;

  private ActivityTrashCleanResultBinding(@NonNull NestedScrollView rootView,
      @NonNull CleanResultAnimView cleanIcon, @NonNull LinearLayout llRoot,
      @NonNull ConstraintLayout llTrashSize, @NonNull MotionLayout motionLayout,
      @NonNull SemiBoldTextView resultTrashSize, @NonNull TextView resultUnitTv,
      @NonNull NestedScrollView svDetailBg, @NonNull TextView trashSizeTip) {
    this.rootView = rootView;
    this.cleanIcon = cleanIcon;
    this.llRoot = llRoot;
    this.llTrashSize = llTrashSize;
    this.motionLayout = motionLayout;
    this.resultTrashSize = resultTrashSize;
    this.resultUnitTv = resultUnitTv;
    this.svDetailBg = svDetailBg;
    this.trashSizeTip = trashSizeTip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrashCleanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrashCleanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the addView call below, so bind gets the layout root whether or
    // not a parent is given.
    View root = inflater.inflate(R.layout.activity_trash_clean_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrashCleanResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves id set to the view that was not found, and that id is used in the message
    // after the block.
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

      id = R.id.ll_trash_size;
      ConstraintLayout llTrashSize = rootView.findViewById(id);
      if (llTrashSize == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      MotionLayout motionLayout = rootView.findViewById(id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.result_trash_size;
      SemiBoldTextView resultTrashSize = rootView.findViewById(id);
      if (resultTrashSize == null) {
        break missingId;
      }

      id = R.id.result_unit_tv;
      TextView resultUnitTv = rootView.findViewById(id);
      if (resultUnitTv == null) {
        break missingId;
      }

      // No id lookup here: the root is reused as this field, so there is nothing to check and it
      // can never be missing. The cast needs the root to be a NestedScrollView.
      NestedScrollView svDetailBg = (NestedScrollView) rootView;

      // Checked last, after the root reuse above; if it is absent, the message names
      // trash_size_tip.
      id = R.id.trash_size_tip;
      TextView trashSizeTip = rootView.findViewById(id);
      if (trashSizeTip == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, giving the same object that svDetailBg
      // already holds.
      return new ActivityTrashCleanResultBinding((NestedScrollView) rootView, cleanIcon, llRoot,
          llTrashSize, motionLayout, resultTrashSize, resultUnitTv, svDetailBg, trashSizeTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
