/*
 * Binds a layout with a RelativeLayout root and exposes seven looked-up child views plus rlScan,
 * which is the root, as typed fields. Each inflate method inflates the layout without letting the
 * inflater attach it, optionally adds it to the parent, and hands it to bind. bind walks
 * imageView7, ivClose, ivFinger, layout1, view, view1 and view2 in that order. It builds the
 * binding only when all are present and otherwise reports the first missing id.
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

public final class LayoutNotiSetGuideOppo92Binding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageView7;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFinger;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final RelativeLayout rlScan;

  /**
   * view is kept as a plain View: bind assigns it without a cast, so any view class with this id
   * satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView view1;

  @NonNull
  public final AppCompatTextView view2;

  private LayoutNotiSetGuideOppo92Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageView7, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivFinger, @NonNull LinearLayout layout1,
      @NonNull RelativeLayout rlScan, @NonNull View view, @NonNull TextView view1,
      @NonNull AppCompatTextView view2) {
    this.rootView = rootView;
    this.imageView7 = imageView7;
    this.ivClose = ivClose;
    this.ivFinger = ivFinger;
    this.layout1 = layout1;
    this.rlScan = rlScan;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotiSetGuideOppo92Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the caller must then place getRoot() into
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotiSetGuideOppo92Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_noti_set_guide_oppo_9_2, parent, false);
    // Adding happens after inflation, so the inflater can still use parent for the root's layout
    // params when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotiSetGuideOppo92Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView7;
      AppCompatImageView imageView7 = (AppCompatImageView) rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFinger;
      AppCompatImageView ivFinger = (AppCompatImageView) rootView.findViewById(id);
      if (ivFinger == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = (LinearLayout) rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so rlScan and getRoot() are the same view.
      RelativeLayout rlScan = (RelativeLayout) rootView;

      id = R.id.view;
      // There is no cast here, so only a missing id, not a wrong type, can fail this step.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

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

      return new LayoutNotiSetGuideOppo92Binding((RelativeLayout) rootView, imageView7, ivClose,
          ivFinger, layout1, rlScan, view, view1, view2);
    }
    // Example: if every lookup up to layout1 succeeds but view is absent, id holds R.id.view and
    // the thrown message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
