/*
 * Gives typed access to the remoteview_style_1 layout: a RelativeLayout root with one ImageView
 * and three TextViews. Both inflate methods end in bind, which finds the four children by ID. bind
 * throws on the first one missing and otherwise builds the instance, so its fields are never null.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class RemoteviewStyle1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  private RemoteviewStyle1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvContent, @NonNull TextView tvState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteviewStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteviewStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout root. The parent only supplies
    // layout params, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.remoteview_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteviewStyle1Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out so its ID is reported.
    int id;
    // The lookup order is iv_icon, tv_content, tv_state, tv_title. If both tv_state and tv_title
    // are absent, the break after tv_state leaves id on R.id.tv_state, and that name is reported.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass; a root that is not a RelativeLayout
      // then throws ClassCastException.
      return new RemoteviewStyle1Binding((RelativeLayout) rootView, ivIcon, tvContent, tvState,
          tvTitle);
    }
    // id still holds the ID whose lookup returned null, because each assignment comes before its
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
