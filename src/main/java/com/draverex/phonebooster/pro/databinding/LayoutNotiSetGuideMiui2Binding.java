/*
 * Wraps one inflated layout with a RelativeLayout root and exposes its child views as final typed
 * fields. inflate creates the view tree and hands it to bind. bind looks up ivClose, tv1 and view1
 * through view5 by id, one after another, and constructs the binding only when every lookup
 * succeeds, so each public field is non-null once an instance exists.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutNotiSetGuideMiui2Binding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final AppCompatTextView view1;

  @NonNull
  public final AppCompatImageView view2;

  @NonNull
  public final AppCompatTextView view3;

  @NonNull
  public final AppCompatImageView view4;

  @NonNull
  public final AppCompatTextView view5;

  /**
   * The constructor is private, so the only way to get an instance is through bind, called
   * directly or through inflate.
   */
  private LayoutNotiSetGuideMiui2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RelativeLayout rlScan, @NonNull TextView tv1,
      @NonNull AppCompatTextView view1, @NonNull AppCompatImageView view2,
      @NonNull AppCompatTextView view3, @NonNull AppCompatImageView view4,
      @NonNull AppCompatTextView view5) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlScan = rlScan;
    this.tv1 = tv1;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotiSetGuideMiui2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are derived for the root and layout
    // attributes on the root element take no effect here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotiSetGuideMiui2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_noti_set_guide_miui_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotiSetGuideMiui2Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return and falling through
    // to the throw below; lookups after the first missing id are never attempted.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // The root itself is used here rather than a lookup, so this cast fails with
      // ClassCastException if bind is given a root that is not a RelativeLayout.
      RelativeLayout rlScan = (RelativeLayout) rootView;

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.view1;
      AppCompatTextView view1 = (AppCompatTextView) rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      AppCompatImageView view2 = (AppCompatImageView) rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      AppCompatTextView view3 = (AppCompatTextView) rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      AppCompatImageView view4 = (AppCompatImageView) rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      AppCompatTextView view5 = (AppCompatTextView) rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; rootView and rlScan are passed as the same
      // object.
      return new LayoutNotiSetGuideMiui2Binding((RelativeLayout) rootView, ivClose, rlScan, tv1,
          view1, view2, view3, view4, view5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
