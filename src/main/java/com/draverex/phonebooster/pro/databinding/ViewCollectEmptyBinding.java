/*
 * Binds the view_collect_empty layout, a LinearLayout root holding an image and an empty-state
 * text view. inflate creates the tree, optionally adds it to a parent and calls bind. bind looks
 * up the image, then the text, and throws NullPointerException naming whichever id it could not
 * find first. As with the layout id, the text id comes from the com.atn.smart.cleanmaster R class,
 * while the image id comes from the imported R class.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.appsflyer.R;

public final class ViewCollectEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView tvEmpty;

  private ViewCollectEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView image, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.image = image;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollectEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollectEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fully qualified because the simple name R is bound to the imported class.
    View root = inflater.inflate(com.atn.smart.cleanmaster.R.layout.view_collect_empty, parent,
        false);
    if (attachToParent) {
      // Only valid with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollectEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Read from the imported R class rather than the app package's one.
      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tv_empty;
      TextView tvEmpty = (TextView) rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewCollectEmptyBinding((LinearLayout) rootView, image, tvEmpty);
    }
    // Builds the message from the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
