/*
 * Binds a layout with a RelativeLayout root to typed fields for four child views and the root.
 * inflate delegates to bind, which finds ivClose, view1, view2 and view3 by id in order and
 * returns a binding only when all four exist. Otherwise it throws a NullPointerException naming
 * the first missing id.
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

public final class LayoutNotiSetGuideOppo93Binding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * rlScan is an alias of the root view: bind casts rootView rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final TextView view1;

  @NonNull
  public final AppCompatTextView view2;

  @NonNull
  public final AppCompatTextView view3;

  private LayoutNotiSetGuideOppo93Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RelativeLayout rlScan, @NonNull TextView view1,
      @NonNull AppCompatTextView view2, @NonNull AppCompatTextView view3) {
    this.rootView = rootView;
    this.ivClose = ivClose;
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
  public static LayoutNotiSetGuideOppo93Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is created without layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotiSetGuideOppo93Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_noti_set_guide_oppo_9_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotiSetGuideOppo93Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // A break from any check below leaves this block with id still set to the failing lookup, so
    // control reaches the resource-name lookup and the throw.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      RelativeLayout rlScan = (RelativeLayout) rootView;

      id = R.id.view1;
      TextView view1 = (TextView) rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      // view2 and view3 are both cast to AppCompatTextView; a plain TextView under either id fails
      // the cast.
      AppCompatTextView view2 = (AppCompatTextView) rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      AppCompatTextView view3 = (AppCompatTextView) rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field; it is the same object as rlScan.
      return new LayoutNotiSetGuideOppo93Binding((RelativeLayout) rootView, ivClose, rlScan, view1,
          view2, view3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
