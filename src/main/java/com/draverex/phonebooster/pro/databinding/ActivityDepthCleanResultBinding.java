/*
 * Binds the depth-clean result layout, whose NestedScrollView root contains a MotionLayout, a
 * result animation view and trash-size text views. Both inflate overloads end in bind, which
 * resolves six child ids in a fixed order. It either constructs the binding with the root cast to
 * NestedScrollView or throws, naming the first id it could not find. Fields are public final and
 * set once by the private constructor.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityDepthCleanResultBinding implements ViewBinding {
  /**
   * Private; callers get it typed as NestedScrollView through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CleanResultAnimView cleanIcon;

  @NonNull
  public final ConstraintLayout llTrashSize;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final SemiBoldTextView resultTrashSize;

  @NonNull
  public final TextView resultUnitTv;

  @NonNull
  public final TextView trashSizeTip;

  private ActivityDepthCleanResultBinding(@NonNull NestedScrollView rootView,
      @NonNull CleanResultAnimView cleanIcon, @NonNull ConstraintLayout llTrashSize,
      @NonNull MotionLayout motionLayout, @NonNull SemiBoldTextView resultTrashSize,
      @NonNull TextView resultUnitTv, @NonNull TextView trashSizeTip) {
    this.rootView = rootView;
    this.cleanIcon = cleanIcon;
    this.llTrashSize = llTrashSize;
    this.motionLayout = motionLayout;
    this.resultTrashSize = resultTrashSize;
    this.resultUnitTv = resultUnitTv;
    this.trashSizeTip = trashSizeTip;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepthCleanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepthCleanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is this layout's NestedScrollView and not the parent; addView
    // below attaches it only when requested.
    View root = inflater.inflate(R.layout.activity_depth_clean_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepthCleanResultBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order clean_icon, ll_trash_size, motion_layout, result_trash_size,
    // result_unit_tv, trash_size_tip. When several are absent, only the earliest is reported.
    missingId: {
      id = R.id.clean_icon;
      CleanResultAnimView cleanIcon = rootView.findViewById(id);
      if (cleanIcon == null) {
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
      // The found view is assigned to a SemiBoldTextView variable, so a view of another type under
      // result_trash_size fails with ClassCastException rather than the missing-id error.
      SemiBoldTextView resultTrashSize = rootView.findViewById(id);
      if (resultTrashSize == null) {
        break missingId;
      }

      id = R.id.result_unit_tv;
      TextView resultUnitTv = rootView.findViewById(id);
      if (resultUnitTv == null) {
        break missingId;
      }

      id = R.id.trash_size_tip;
      TextView trashSizeTip = rootView.findViewById(id);
      if (trashSizeTip == null) {
        break missingId;
      }

      // The NestedScrollView cast is checked only here, after every child was found.
      return new ActivityDepthCleanResultBinding((NestedScrollView) rootView, cleanIcon,
          llTrashSize, motionLayout, resultTrashSize, resultUnitTv, trashSizeTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
