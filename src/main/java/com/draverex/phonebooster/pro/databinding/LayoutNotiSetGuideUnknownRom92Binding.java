/*
 * Binds a layout whose root is a RelativeLayout, giving direct typed access to ivClose, layout1,
 * tvContent, view1 and view2, and to the root as rlScan. Both inflate methods end in bind, and
 * bind also accepts a view tree inflated elsewhere. bind checks the five children by id in a fixed
 * order and builds the binding only when each is found.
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

public final class LayoutNotiSetGuideUnknownRom92Binding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final RelativeLayout rlScan;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView view1;

  /**
   * view2 is declared as a plain TextView, like view1, so bind casts both to TextView.
   */
  @NonNull
  public final TextView view2;

  private LayoutNotiSetGuideUnknownRom92Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout layout1,
      @NonNull RelativeLayout rlScan, @NonNull AppCompatTextView tvContent, @NonNull TextView view1,
      @NonNull TextView view2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layout1 = layout1;
    this.rlScan = rlScan;
    this.tvContent = tvContent;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotiSetGuideUnknownRom92Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotiSetGuideUnknownRom92Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true it is added here with
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_noti_set_guide_unknown_rom_9_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotiSetGuideUnknownRom92Binding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // ivClose is checked first, so it is the one reported when several ids are missing.
      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = (LinearLayout) rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      // This casts the root itself; a root of another type makes bind fail with ClassCastException
      // here.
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

      id = R.id.view2;
      TextView view2 = (TextView) rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      return new LayoutNotiSetGuideUnknownRom92Binding((RelativeLayout) rootView, ivClose, layout1,
          rlScan, tvContent, view1, view2);
    }
    // Example: with ivClose and layout1 found but tvContent missing, the break leaves id at
    // R.id.tvContent, and getResourceName yields its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
