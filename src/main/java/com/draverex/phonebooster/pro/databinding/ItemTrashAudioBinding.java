/*
 * Binds the item_trash_audio row layout and exposes its ConstraintLayout root plus the name text,
 * the size text and the image view as final fields. inflate creates the view tree detached, adds
 * it to a parent only when asked, and hands it to bind, which looks up each child in a fixed
 * order. The first child not found ends the lookups and is reported by resource name in a
 * NullPointerException, so a layout edit that drops or renames an ID shows up on the first bind.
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

public final class ItemTrashAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioNameTv;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final AppCompatImageView trashAudioImage;

  @NonNull
  public final ConstraintLayout trashAudioLl;

  private ItemTrashAudioBinding(@NonNull ConstraintLayout rootView, @NonNull TextView audioNameTv,
      @NonNull TextView sizeTv, @NonNull AppCompatImageView trashAudioImage,
      @NonNull ConstraintLayout trashAudioLl) {
    this.rootView = rootView;
    this.audioNameTv = audioNameTv;
    this.sizeTv = sizeTv;
    this.trashAudioImage = trashAudioImage;
    this.trashAudioLl = trashAudioLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrashAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrashAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params; attachToParent true with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.item_trash_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrashAudioBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order audio_name_tv, size_tv, trash_audio_image; if several IDs are
    // missing, only the first in this order is named.
    missingId: {
      id = R.id.audio_name_tv;
      TextView audioNameTv = rootView.findViewById(id);
      if (audioNameTv == null) {
        break missingId;
      }

      id = R.id.size_tv;
      TextView sizeTv = rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.trash_audio_image;
      AppCompatImageView trashAudioImage = rootView.findViewById(id);
      if (trashAudioImage == null) {
        break missingId;
      }

      // trashAudioLl is the root itself, not a child, so it and getRoot() return the same
      // ConstraintLayout; the cast throws ClassCastException if the root is of another type.
      ConstraintLayout trashAudioLl = (ConstraintLayout) rootView;

      return new ItemTrashAudioBinding((ConstraintLayout) rootView, audioNameTv, sizeTv,
          trashAudioImage, trashAudioLl);
    }
    // This line is reached only through a break, with id holding the failed lookup; the name comes
    // from the view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
