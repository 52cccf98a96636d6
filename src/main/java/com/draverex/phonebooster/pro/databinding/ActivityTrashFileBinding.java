/*
 * Binds activity_trash_file: a ConstraintLayout root with an ImageView, a Lottie animation view, a
 * VideoView and an included section that is exposed through LayoutTrashBottomBinding. Both inflate
 * methods end in bind, which checks each child in order. bind wraps the included view in its own
 * nested binding and constructs this binding only when every view exists. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.atn.smart.cleanmaster.R;

public final class ActivityTrashFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMusic;

  /**
   * A nested binding for the included section; its inner views are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final LayoutTrashBottomBinding layoutBom;

  @NonNull
  public final LottieAnimationView lottieMusic;

  @NonNull
  public final VideoView trashVideoView;

  private ActivityTrashFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMusic, @NonNull LayoutTrashBottomBinding layoutBom,
      @NonNull LottieAnimationView lottieMusic, @NonNull VideoView trashVideoView) {
    this.rootView = rootView;
    this.ivMusic = ivMusic;
    this.layoutBom = layoutBom;
    this.lottieMusic = lottieMusic;
    this.trashVideoView = trashVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrashFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrashFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so bind always receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_trash_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrashFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_music;
      ImageView ivMusic = rootView.findViewById(id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.layout_bom;
      // Fetched as a plain View because LayoutTrashBottomBinding handles its concrete type.
      View layoutBom = rootView.findViewById(id);
      if (layoutBom == null) {
        break missingId;
      }
      // Bound only after the null check, and before the remaining lookups, so the nested binding
      // is built even if a later view turns out to be missing.
      LayoutTrashBottomBinding binding_layoutBom = LayoutTrashBottomBinding.bind(layoutBom);

      id = R.id.lottie_music;
      LottieAnimationView lottieMusic = rootView.findViewById(id);
      if (lottieMusic == null) {
        break missingId;
      }

      id = R.id.trashVideoView;
      VideoView trashVideoView = rootView.findViewById(id);
      if (trashVideoView == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityTrashFileBinding((ConstraintLayout) rootView, ivMusic, binding_layoutBom,
          lottieMusic, trashVideoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
