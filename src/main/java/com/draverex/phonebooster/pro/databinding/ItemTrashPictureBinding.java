/*
 * Binds item_trash_picture, a LinearLayout tile with a selection image, a music image, a thumbnail
 * of the WEqualsHImageView type and a day label. Callers either inflate it or bind an existing
 * view. bind looks each child up by ID in a fixed order and throws a NullPointerException naming
 * the first one that is absent.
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

import com.draverex.phonebooster.pro.widget.WEqualsHImageView;
import com.atn.smart.cleanmaster.R;

public final class ItemTrashPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivChoose;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final WEqualsHImageView ivThumb;

  @NonNull
  public final TextView tvDay;

  private ItemTrashPictureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivChoose, @NonNull AppCompatImageView ivMusic,
      @NonNull WEqualsHImageView ivThumb, @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivMusic = ivMusic;
    this.ivThumb = ivThumb;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trash_picture, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs mix naming styles (ivChoose, iv_music, iv_thumb, tvDay) and must match the layout
      // exactly; a mismatch is reported, not tolerated.
      id = R.id.ivChoose;
      AppCompatImageView ivChoose = rootView.findViewById(id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.iv_music;
      AppCompatImageView ivMusic = rootView.findViewById(id);
      if (ivMusic == null) {
        break missingId;
      }

      // iv_thumb must be a WEqualsHImageView in this layout; a plain image view with this ID fails
      // the assignment with ClassCastException before the null check is reached.
      id = R.id.iv_thumb;
      WEqualsHImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      // The root cast requires the top element of the layout to be a LinearLayout.
      return new ItemTrashPictureBinding((LinearLayout) rootView, ivChoose, ivMusic, ivThumb,
          tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
