/*
 * Turns the accelerate cleaning layout into typed fields for an animation view, a status text, a
 * number text and the root. bind looks up the three children by id, treats the root itself as
 * vgRoot, and fails with NullPointerException naming the first id it cannot find. inflate must run
 * before bind, since bind only searches an existing tree.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateCleanAnimView;
import com.atn.smart.cleanmaster.R;

public final class ActivityAccelerateCleaningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccelerateCleanAnimView jsonAnim;

  @NonNull
  public final TextView tvAccelerateStatus;

  @NonNull
  public final SemiBoldTextView tvNum;

  @NonNull
  public final RelativeLayout vgRoot;

  /**
   * Private; bind passes the same root object twice, as rootView and as vgRoot.
   */
  private ActivityAccelerateCleaningBinding(@NonNull RelativeLayout rootView,
      @NonNull AccelerateCleanAnimView jsonAnim, @NonNull TextView tvAccelerateStatus,
      @NonNull SemiBoldTextView tvNum, @NonNull RelativeLayout vgRoot) {
    this.rootView = rootView;
    this.jsonAnim = jsonAnim;
    this.tvAccelerateStatus = tvAccelerateStatus;
    this.tvNum = tvNum;
    this.vgRoot = vgRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccelerateCleaningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccelerateCleaningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than parent, which bind needs; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_accelerate_cleaning, parent, false);
    // parent must be non-null when attachToParent is true, else addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccelerateCleaningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id variable tracks the current lookup, so a break reports the last id tried.
    missingId: {
      id = R.id.jsonAnim;
      AccelerateCleanAnimView jsonAnim = rootView.findViewById(id);
      if (jsonAnim == null) {
        break missingId;
      }

      id = R.id.tvAccelerateStatus;
      TextView tvAccelerateStatus = rootView.findViewById(id);
      if (tvAccelerateStatus == null) {
        break missingId;
      }

      id = R.id.tvNum;
      SemiBoldTextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // No lookup is needed: the root is this view, so vgRoot and getRoot() return the same
      // object. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout vgRoot = (RelativeLayout) rootView;

      return new ActivityAccelerateCleaningBinding((RelativeLayout) rootView, jsonAnim,
          tvAccelerateStatus, tvNum, vgRoot);
    }
    // Builds the failure message from the resource name of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
