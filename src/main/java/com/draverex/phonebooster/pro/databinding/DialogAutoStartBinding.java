/*
 * Holds direct references to the dialog_auto_start layout: three text buttons, two
 * AppCompatImageViews, two nested layouts, and several text views. inflate creates the tree and
 * passes it to bind. bind looks up each child by id in a fixed order, except that rlAutoStart is
 * filled from the root view itself. A returned binding has every field non-null. If a child is
 * missing, bind throws and names that id.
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

public final class DialogAutoStartBinding implements ViewBinding {
  /**
   * bind casts the received view to RelativeLayout, so the layout's root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnOpen;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  /**
   * This is the same object as rootView, because bind fills it by casting the root instead of
   * looking it up.
   */
  @NonNull
  public final RelativeLayout rlAutoStart;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final AppCompatTextView tvItem1;

  @NonNull
  public final AppCompatTextView tvItem2;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private and bind is its only caller; its thirteen parameters must stay in
   * the order bind passes them.
   */
  private DialogAutoStartBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnOpen, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView ivClose, @NonNull RelativeLayout layout1,
      @NonNull LinearLayout layout2, @NonNull RelativeLayout rlAutoStart, @NonNull TextView tvDesc,
      @NonNull AppCompatTextView tvItem1, @NonNull AppCompatTextView tvItem2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnOpen = btnOpen;
    this.icon = icon;
    this.ivClose = ivClose;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.rlAutoStart = rlAutoStart;
    this.tvDesc = tvDesc;
    this.tvItem1 = tvItem1;
    this.tvItem2 = tvItem2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAutoStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAutoStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so this method returns the layout root itself, never the parent.
    View root = inflater.inflate(R.layout.dialog_auto_start, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoStartBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_open;
      TextView btnOpen = rootView.findViewById(id);
      if (btnOpen == null) {
        break missingId;
      }

      // The icon id is taken from org.acra.R instead of the app's R class; the lookup still only
      // needs its integer value to match a view in this tree.
      id = org.acra.R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_1;
      RelativeLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      LinearLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      // This step has no lookup and no check, so id keeps R.id.layout_2 until tv_desc is assigned.
      RelativeLayout rlAutoStart = (RelativeLayout) rootView;

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_item1;
      AppCompatTextView tvItem1 = rootView.findViewById(id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tv_item2;
      AppCompatTextView tvItem2 = rootView.findViewById(id);
      if (tvItem2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view; rootView is passed both as the root
      // and, through rlAutoStart, as a field.
      return new DialogAutoStartBinding((RelativeLayout) rootView, btnCancel, btnConfirm, btnOpen,
          icon, ivClose, layout1, layout2, rlAutoStart, tvDesc, tvItem1, tvItem2, tvTitle);
    }
    // Reached only through a break; getResourceName turns the missing id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
