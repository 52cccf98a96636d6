/*
 * Gives typed access to the remoteview_style_2_31 layout, whose RelativeLayout root also fills the
 * layoutMain field. Both inflate methods end in bind, which finds the icon and three TextViews by
 * ID. bind throws on the first one missing and otherwise returns a binding whose fields are all
 * non-null.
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

public final class RemoteviewStyle231Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * This is the same object as the private root, since bind takes it from the root view rather
   * than looking it up.
   */
  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  private RemoteviewStyle231Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout layoutMain, @NonNull TextView tvContent, @NonNull TextView tvState,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layoutMain = layoutMain;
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
  public static RemoteviewStyle231Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteviewStyle231Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the layout root. The parent only gives layout params,
    // and addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.remoteview_style_2_31, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteviewStyle231Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out so its ID is reported.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root itself is the layoutMain view, so there is no lookup and no null check. If the
      // root is not a RelativeLayout, this cast throws ClassCastException right after iv_icon is
      // found, before the remaining IDs are checked.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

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

      // layoutMain and the first argument are the same view, so getRoot and layoutMain return one
      // object.
      return new RemoteviewStyle231Binding((RelativeLayout) rootView, ivIcon, layoutMain, tvContent,
          tvState, tvTitle);
    }
    // id holds the failed lookup's ID. For example, if only tv_content is missing, the message
    // names tv_content even though iv_icon and the root cast already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
