/*
 * Wires the activity_clean_animation_layout layout to typed fields for its ConstraintLayout root
 * and eight views, one of which is the root itself. inflate builds the tree and calls bind. bind
 * looks up seven children by ID in order and throws a NullPointerException naming the first one
 * absent. The layoutMain field is not looked up at all; it is taken from the root.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.draverex.phonebooster.pro.widget.SwirlView;
import com.atn.smart.cleanmaster.R;

public final class ActivityCleanAnimationLayoutBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind was given, returned by getRoot; layoutMain holds this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwirlView fanView;

  @NonNull
  public final RelativeLayout layoutAd;

  /**
   * Refers to the root view, not a child, so changes made through layoutMain affect getRoot() as
   * well.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final RelativeLayout rlCleanAnim;

  @NonNull
  public final RelativeLayout rotateView;

  @NonNull
  public final TextView trashCleaningDesc;

  @NonNull
  public final SemiBoldTextView trashSize;

  @NonNull
  public final TextView unitTv;

  /**
   * Private; bind supplies the arguments after checking each looked-up child for null.
   */
  private ActivityCleanAnimationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwirlView fanView, @NonNull RelativeLayout layoutAd,
      @NonNull ConstraintLayout layoutMain, @NonNull RelativeLayout rlCleanAnim,
      @NonNull RelativeLayout rotateView, @NonNull TextView trashCleaningDesc,
      @NonNull SemiBoldTextView trashSize, @NonNull TextView unitTv) {
    this.rootView = rootView;
    this.fanView = fanView;
    this.layoutAd = layoutAd;
    this.layoutMain = layoutMain;
    this.rlCleanAnim = rlCleanAnim;
    this.rotateView = rotateView;
    this.trashCleaningDesc = trashCleaningDesc;
    this.trashSize = trashSize;
    this.unitTv = unitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full overload with a null parent and attachToParent false.
   */
  @NonNull
  public static ActivityCleanAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleanAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so that bind receives the layout root rather than
    // the parent; when attachToParent is true, attaching happens below and parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_clean_animation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleanAnimationLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. If fan_view resolves but layout_ad does not, id still names
    // layout_ad when control leaves this block, and the message reports it.
    missingId: {
      id = R.id.fan_view;
      SwirlView fanView = rootView.findViewById(id);
      if (fanView == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      RelativeLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }

      // The root stands in for layoutMain with no null check and without updating id. If the root
      // is not a ConstraintLayout, this cast throws ClassCastException after fan_view and
      // layout_ad have been found but before the later lookups run.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.rl_clean_anim;
      RelativeLayout rlCleanAnim = rootView.findViewById(id);
      if (rlCleanAnim == null) {
        break missingId;
      }

      id = R.id.rotate_view;
      RelativeLayout rotateView = rootView.findViewById(id);
      if (rotateView == null) {
        break missingId;
      }

      id = R.id.trash_cleaning_desc;
      TextView trashCleaningDesc = rootView.findViewById(id);
      if (trashCleaningDesc == null) {
        break missingId;
      }

      id = R.id.trash_size;
      // The generic findViewById result is cast to SemiBoldTextView, so a view of another class
      // under trash_size throws ClassCastException.
      SemiBoldTextView trashSize = rootView.findViewById(id);
      if (trashSize == null) {
        break missingId;
      }

      id = R.id.unit_tv;
      TextView unitTv = rootView.findViewById(id);
      if (unitTv == null) {
        break missingId;
      }

      // Passes rootView twice, once as the root and once as layoutMain, so both fields refer to
      // one object.
      return new ActivityCleanAnimationLayoutBinding((ConstraintLayout) rootView, fanView, layoutAd,
          layoutMain, rlCleanAnim, rotateView, trashCleaningDesc, trashSize, unitTv);
    }
    // Converts the failing ID into its package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
