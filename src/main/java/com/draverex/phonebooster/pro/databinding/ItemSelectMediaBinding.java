/*
 * Binds the item_select_media item: a ConstraintLayout root holding a collect icon, a plain
 * delegate view, the media image, a selection image, a video icon with a duration text, and an app
 * icon. inflate builds the view tree and passes it to bind. bind resolves seven children by ID and
 * throws on the first missing one. The root is reachable both through getRoot and through the
 * parentView field, which hold the same object.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

@SuppressWarnings("unused")
public final class ItemSelectMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView collectIcon;

  /**
   * Typed as a plain View, so any view type carrying this ID passes the lookup, and callers get no
   * widget-specific methods through this field.
   */
  @NonNull
  public final View delegateCheckBox;

  @NonNull
  public final AppCompatImageView itemMedia;

  @NonNull
  public final AppCompatImageView itemSelectMedia;

  @NonNull
  public final AppCompatImageView itemVideoIcon;

  @NonNull
  public final TextView itemVideoTime;

  @NonNull
  public final AppCompatImageView ivAppIcon;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up by ID.
   */
  @NonNull
  public final ConstraintLayout parentView;

  private ItemSelectMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView collectIcon, @NonNull View delegateCheckBox,
      @NonNull AppCompatImageView itemMedia, @NonNull AppCompatImageView itemSelectMedia,
      @NonNull AppCompatImageView itemVideoIcon, @NonNull TextView itemVideoTime,
      @NonNull AppCompatImageView ivAppIcon, @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.collectIcon = collectIcon;
    this.delegateCheckBox = delegateCheckBox;
    this.itemMedia = itemMedia;
    this.itemSelectMedia = itemSelectMedia;
    this.itemVideoIcon = itemVideoIcon;
    this.itemVideoTime = itemVideoTime;
    this.ivAppIcon = ivAppIcon;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the ConstraintLayout root; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_select_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectMediaBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups in order: collectIcon, delegateCheckBox, item_media, item_select_media,
    // item_video_icon, item_video_time, iv_app_icon. If item_video_icon is absent, for example,
    // the first four succeed, id is left at R.id.item_video_icon, and the last two are never
    // searched.
    missingId: {
      id = R.id.collectIcon;
      AppCompatImageView collectIcon = rootView.findViewById(id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.delegateCheckBox;
      View delegateCheckBox = rootView.findViewById(id);
      if (delegateCheckBox == null) {
        break missingId;
      }

      id = R.id.item_media;
      AppCompatImageView itemMedia = rootView.findViewById(id);
      if (itemMedia == null) {
        break missingId;
      }

      id = R.id.item_select_media;
      AppCompatImageView itemSelectMedia = rootView.findViewById(id);
      if (itemSelectMedia == null) {
        break missingId;
      }

      id = R.id.item_video_icon;
      AppCompatImageView itemVideoIcon = rootView.findViewById(id);
      if (itemVideoIcon == null) {
        break missingId;
      }

      id = R.id.item_video_time;
      TextView itemVideoTime = rootView.findViewById(id);
      if (itemVideoTime == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      AppCompatImageView ivAppIcon = rootView.findViewById(id);
      if (ivAppIcon == null) {
        break missingId;
      }

      // This cast and the one in the constructor call both require a ConstraintLayout root; any
      // other type throws ClassCastException before a binding exists.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new ItemSelectMediaBinding((ConstraintLayout) rootView, collectIcon, delegateCheckBox,
          itemMedia, itemSelectMedia, itemVideoIcon, itemVideoTime, ivAppIcon, parentView);
    }
    // Only reached through a break, so id is the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
