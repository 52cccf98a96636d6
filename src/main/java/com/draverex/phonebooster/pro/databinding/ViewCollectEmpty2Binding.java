/*
 * Binds the view_collect_empty_2 layout, with a RelativeLayout root, an image and two text views.
 * inflate builds the tree, optionally attaches it and calls bind, which looks up the three views
 * in order and throws NullPointerException naming the first missing id. The image id is read from
 * the imported R class, while the layout id and both text view ids are qualified with the
 * com.atn.smart.cleanmaster R class.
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

import com.appsflyer.R;

public final class ViewCollectEmpty2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvExperienceNotice;

  private ViewCollectEmpty2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView image, @NonNull TextView tvEmpty,
      @NonNull TextView tvExperienceNotice) {
    this.rootView = rootView;
    this.image = image;
    this.tvEmpty = tvEmpty;
    this.tvExperienceNotice = tvExperienceNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollectEmpty2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollectEmpty2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is written with its full package because the simple name R here refers to the
    // imported class.
    View root = inflater.inflate(com.atn.smart.cleanmaster.R.layout.view_collect_empty_2, parent,
        false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollectEmpty2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from the imported R class, so the lookup matches whichever view in the tree
      // carries that id value.
      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The two text view ids are taken from the app package's R class.
      id = com.atn.smart.cleanmaster.R.id.tv_empty;
      TextView tvEmpty = (TextView) rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tv_experience_notice;
      TextView tvExperienceNotice = (TextView) rootView.findViewById(id);
      if (tvExperienceNotice == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ViewCollectEmpty2Binding((RelativeLayout) rootView, image, tvEmpty,
          tvExperienceNotice);
    }
    // id still holds the id of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
