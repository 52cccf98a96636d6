/*
 * Holds direct references to the views of the dialog_app_special_file_delete layout, including a
 * FanFastAnimView. inflate builds the tree and hands it to bind. bind looks up each child by id
 * and throws on the first one it cannot find, so a binding it returns never holds a null view.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.FanFastAnimView;
import com.atn.smart.cleanmaster.R;

public final class DialogAppSpecialFileDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView deleteNum;

  @NonNull
  public final TextView desc;

  @NonNull
  public final FanFastAnimView ivCleanAnim;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final TextView totalNum;

  private DialogAppSpecialFileDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView deleteNum, @NonNull TextView desc,
      @NonNull FanFastAnimView ivCleanAnim, @NonNull ConstraintLayout layoutMain,
      @NonNull TextView totalNum) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.deleteNum = deleteNum;
    this.desc = desc;
    this.ivCleanAnim = ivCleanAnim;
    this.layoutMain = layoutMain;
    this.totalNum = totalNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppSpecialFileDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppSpecialFileDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns this layout's root; attaching, when asked for,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_app_special_file_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppSpecialFileDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.delete_num;
      TextView deleteNum = rootView.findViewById(id);
      if (deleteNum == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.iv_clean_anim;
      // findViewById is generic, so the cast to FanFastAnimView happens at this assignment; a view
      // with this id but of another type throws ClassCastException.
      FanFastAnimView ivCleanAnim = rootView.findViewById(id);
      if (ivCleanAnim == null) {
        break missingId;
      }

      // No lookup and no null check happen here, so id keeps the previous value and the block
      // cannot break at this step.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = R.id.total_num;
      TextView totalNum = rootView.findViewById(id);
      if (totalNum == null) {
        break missingId;
      }

      return new DialogAppSpecialFileDeleteBinding((ConstraintLayout) rootView, btnCancel,
          deleteNum, desc, ivCleanAnim, layoutMain, totalNum);
    }
    // Reached only by a break; id names the first view that was missing, and getResourceName gives
    // its readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
