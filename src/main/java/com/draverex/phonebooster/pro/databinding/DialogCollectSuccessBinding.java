/*
 * Binds the dialog_collect_success layout, giving typed access to its confirm text, corner close
 * image, description, icon, content container and title. inflate creates the tree, optionally adds
 * it to a parent, and passes it to bind. bind looks up each required child by id and either builds
 * a holder whose fields never change or throws with the first missing id. The root stays private
 * and is returned by getRoot.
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
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogCollectSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final AppCompatImageView closeRightTopBtn;

  @NonNull
  public final TextView desc;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView title;

  private DialogCollectSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnConfirm, @NonNull AppCompatImageView closeRightTopBtn,
      @NonNull TextView desc, @NonNull AppCompatImageView icon, @NonNull RelativeLayout rlContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.closeRightTopBtn = closeRightTopBtn;
    this.desc = desc;
    this.icon = icon;
    this.rlContent = rlContent;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCollectSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation; attaching is a separate
   * addView call, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogCollectSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_collect_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCollectSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is reassigned before every lookup so that, after a break, it still holds the id that
    // failed.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.close_right_top_btn;
      AppCompatImageView closeRightTopBtn = rootView.findViewById(id);
      if (closeRightTopBtn == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // This lookup and the title lookup take their ids from org.acra.R instead of the app's R
      // class, so the layout's icon and title views must carry those ids to be found.
      id = org.acra.R.id.icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = org.acra.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, after all six lookups have passed.
      return new DialogCollectSuccessBinding((RelativeLayout) rootView, btnConfirm,
          closeRightTopBtn, desc, icon, rlContent, title);
    }
    // If desc were absent, id would be R.id.desc at this point, and the exception message would
    // end with its resource name in "package:id/desc" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
