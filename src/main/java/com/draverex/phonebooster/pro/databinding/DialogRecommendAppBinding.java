/*
 * Binds the recommend-app dialog layout to fields for two image views, three RelativeLayouts and
 * three text views. inflate inflates the layout and hands it to bind. bind resolves each required
 * child by id and throws on the first one absent before building the instance. Of the three
 * RelativeLayouts, rlContent and rlTop are found by id, while rlRecommendAppDialog is the root
 * view itself.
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

public final class DialogRecommendAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivDel;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * This field is not looked up; it is the root cast to RelativeLayout, and so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlRecommendAppDialog;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSubmit;

  private DialogRecommendAppBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivDel, @NonNull AppCompatImageView ivIcon,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlRecommendAppDialog,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivIcon = ivIcon;
    this.rlContent = rlContent;
    this.rlRecommendAppDialog = rlRecommendAppDialog;
    this.rlTop = rlTop;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecommendAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecommendAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching, when asked, is done by addView so that
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_recommend_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecommendAppBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.iv_del;
      AppCompatImageView ivDel = rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // rlContent is a nested RelativeLayout found by id, distinct from the root even though both
      // have the same type.
      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      // There is no null check because the root is the argument itself, but the cast throws if the
      // root is not a RelativeLayout.
      RelativeLayout rlRecommendAppDialog = (RelativeLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new DialogRecommendAppBinding((RelativeLayout) rootView, ivDel, ivIcon, rlContent,
          rlRecommendAppDialog, rlTop, tvDesc, tvName, tvSubmit);
    }
    // For example, if tv_name is missing, id holds R.id.tv_name when the break happens, so that is
    // the name reported even if tv_submit is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
