/*
 * Binds the fragment_main_more layout. inflate builds the tree and passes it to bind, which
 * resolves each required ID under the root and returns an instance holding typed references, or
 * throws a NullPointerException naming the first ID not found. vgVipFunction is wrapped in its own
 * binding: bind hands that subtree to LayoutMoreVipFunctionBinding.bind and keeps the nested
 * binding rather than the bare view.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.BounceScrollView;
import com.atn.smart.cleanmaster.R;

public final class FragmentMainMoreBinding implements ViewBinding {
  @NonNull
  private final BounceScrollView rootView;

  @NonNull
  public final TextView ivSetRed;

  @NonNull
  public final AppCompatImageView ivUpdateRedDot;

  @NonNull
  public final LinearLayout layoutFocusFb;

  @NonNull
  public final LinearLayout layoutJoinGroup;

  @NonNull
  public final LinearLayout layoutQuickboost;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final LinearLayout layoutVirusProcessUpdate;

  @NonNull
  public final TextView rocket;

  /**
   * Not looked up; it is the root itself, the same object getRoot returns.
   */
  @NonNull
  public final BounceScrollView scrollView;

  @NonNull
  public final SwitchCompat swBoost;

  /**
   * A nested binding rather than a view, so the views inside this group are reached through that
   * binding.
   */
  @NonNull
  public final LayoutMoreVipFunctionBinding vgVipFunction;

  private FragmentMainMoreBinding(@NonNull BounceScrollView rootView, @NonNull TextView ivSetRed,
      @NonNull AppCompatImageView ivUpdateRedDot, @NonNull LinearLayout layoutFocusFb,
      @NonNull LinearLayout layoutJoinGroup, @NonNull LinearLayout layoutQuickboost,
      @NonNull LinearLayout layoutSetting, @NonNull LinearLayout layoutVirusProcessUpdate,
      @NonNull TextView rocket, @NonNull BounceScrollView scrollView, @NonNull SwitchCompat swBoost,
      @NonNull LayoutMoreVipFunctionBinding vgVipFunction) {
    this.rootView = rootView;
    this.ivSetRed = ivSetRed;
    this.ivUpdateRedDot = ivUpdateRedDot;
    this.layoutFocusFb = layoutFocusFb;
    this.layoutJoinGroup = layoutJoinGroup;
    this.layoutQuickboost = layoutQuickboost;
    this.layoutSetting = layoutSetting;
    this.layoutVirusProcessUpdate = layoutVirusProcessUpdate;
    this.rocket = rocket;
    this.scrollView = scrollView;
    this.swBoost = swBoost;
    this.vgVipFunction = vgVipFunction;
  }

  @Override
  @NonNull
  public BounceScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root, which bind casts; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_main_more, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMoreBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // id outlives the block so the throw below can name whichever lookup failed last.
    missingId: {
      id = R.id.iv_set_red;
      TextView ivSetRed = rootView.findViewById(id);
      if (ivSetRed == null) {
        break missingId;
      }

      id = R.id.iv_update_red_dot;
      AppCompatImageView ivUpdateRedDot = rootView.findViewById(id);
      if (ivUpdateRedDot == null) {
        break missingId;
      }

      id = R.id.layout_focus_fb;
      LinearLayout layoutFocusFb = rootView.findViewById(id);
      if (layoutFocusFb == null) {
        break missingId;
      }

      id = R.id.layout_join_group;
      LinearLayout layoutJoinGroup = rootView.findViewById(id);
      if (layoutJoinGroup == null) {
        break missingId;
      }

      id = R.id.layout_quickboost;
      LinearLayout layoutQuickboost = rootView.findViewById(id);
      if (layoutQuickboost == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      LinearLayout layoutSetting = rootView.findViewById(id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.layout_virus_process_update;
      LinearLayout layoutVirusProcessUpdate = rootView.findViewById(id);
      if (layoutVirusProcessUpdate == null) {
        break missingId;
      }

      id = R.id.rocket;
      TextView rocket = rootView.findViewById(id);
      if (rocket == null) {
        break missingId;
      }

      // The root is cast between lookups, so a root that is not a BounceScrollView passes eight
      // lookups before failing here with ClassCastException.
      BounceScrollView scrollView = (BounceScrollView) rootView;

      id = R.id.sw_boost;
      SwitchCompat swBoost = rootView.findViewById(id);
      if (swBoost == null) {
        break missingId;
      }

      id = R.id.vgVipFunction;
      // Held as a plain View because only its presence is checked here; the views inside it are
      // resolved by the nested bind.
      View vgVipFunction = rootView.findViewById(id);
      if (vgVipFunction == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so a failure inside the nested bind passes out of this
      // method unchanged.
      LayoutMoreVipFunctionBinding binding_vgVipFunction = LayoutMoreVipFunctionBinding.bind(vgVipFunction);

      // Built only after the nested binding has succeeded.
      return new FragmentMainMoreBinding((BounceScrollView) rootView, ivSetRed, ivUpdateRedDot,
          layoutFocusFb, layoutJoinGroup, layoutQuickboost, layoutSetting, layoutVirusProcessUpdate,
          rocket, scrollView, swBoost, binding_vgVipFunction);
    }
    // For example, if sw_boost is absent, id still equals R.id.sw_boost and its resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
