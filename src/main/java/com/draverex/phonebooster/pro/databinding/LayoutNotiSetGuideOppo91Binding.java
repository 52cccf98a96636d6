/*
 * Binds a layout rooted in a RelativeLayout so that four child views and the root can be used as
 * fields. inflate produces the view tree and delegates to bind. bind checks ivClose, ivFinger,
 * tvContent and view1 in that order and fails on the first absent one with a NullPointerException
 * carrying its resource name.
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

public final class LayoutNotiSetGuideOppo91Binding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFinger;

  /**
   * rlScan is the same object as the root; bind does not search for it by id.
   */
  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView view1;

  private LayoutNotiSetGuideOppo91Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivFinger,
      @NonNull RelativeLayout rlScan, @NonNull AppCompatTextView tvContent,
      @NonNull TextView view1) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivFinger = ivFinger;
    this.rlScan = rlScan;
    this.tvContent = tvContent;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotiSetGuideOppo91Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotiSetGuideOppo91Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. When it is true, the root is added with
    // addView afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_noti_set_guide_oppo_9_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotiSetGuideOppo91Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFinger;
      // The type is checked only by this cast: a view with this id of another class makes bind
      // throw ClassCastException instead of the NullPointerException below.
      AppCompatImageView ivFinger = (AppCompatImageView) rootView.findViewById(id);
      if (ivFinger == null) {
        break missingId;
      }

      RelativeLayout rlScan = (RelativeLayout) rootView;

      id = R.id.tvContent;
      AppCompatTextView tvContent = (AppCompatTextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.view1;
      TextView view1 = (TextView) rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      return new LayoutNotiSetGuideOppo91Binding((RelativeLayout) rootView, ivClose, ivFinger,
          rlScan, tvContent, view1);
    }
    // With ivClose present but ivFinger missing, id still equals R.id.ivFinger here, so the
    // message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
