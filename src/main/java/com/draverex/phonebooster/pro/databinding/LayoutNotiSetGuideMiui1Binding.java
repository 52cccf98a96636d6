/*
 * Holds typed references to the child views of one inflated layout whose root is a RelativeLayout.
 * Both inflate methods inflate the layout and pass the root to bind. bind looks up each required
 * child by id in a fixed order and builds the immutable binding only when all are found. The first
 * missing child ends the lookups and raises a NullPointerException naming that id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutNotiSetGuideMiui1Binding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout layout;

  /**
   * rlScan is not a child lookup: bind casts the root itself, so rlScan and getRoot() return the
   * same view.
   */
  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final TextView view1;

  @NonNull
  public final AppCompatTextView view2;

  @NonNull
  public final AppCompatImageView view3;

  private LayoutNotiSetGuideMiui1Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout layout,
      @NonNull RelativeLayout rlScan, @NonNull TextView view1, @NonNull AppCompatTextView view2,
      @NonNull AppCompatImageView view3) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layout = layout;
    this.rlScan = rlScan;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotiSetGuideMiui1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotiSetGuideMiui1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach the root; the parent only lets it build layout params
    // for the root. Attaching is left to addView below, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_noti_set_guide_miui_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotiSetGuideMiui1Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClose;
      // findViewById also matches the root itself, and the cast throws ClassCastException if the
      // view with this id is not an AppCompatImageView.
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = (LinearLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      RelativeLayout rlScan = (RelativeLayout) rootView;

      id = R.id.view1;
      TextView view1 = (TextView) rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      AppCompatTextView view2 = (AppCompatTextView) rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      AppCompatImageView view3 = (AppCompatImageView) rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      return new LayoutNotiSetGuideMiui1Binding((RelativeLayout) rootView, ivClose, layout, rlScan,
          view1, view2, view3);
    }
    // If ivClose and layout are found but view1 is not, id still holds R.id.view1 here, and
    // getResourceName turns it into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
