/*
 * Wraps the photo-improving layout, whose ConstraintLayout root holds a Lottie animation, a custom
 * progress view and two text views. Both inflate overloads build the tree and hand its root to
 * bind. bind casts the root, then resolves the four children in order and constructs the binding
 * only if all are found. Every field is therefore non-null after construction, and one of them is
 * the root itself.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.draverex.phonebooster.pro.widget.AppSpecialDeleteProgressView;
import com.atn.smart.cleanmaster.R;

public final class LayoutPhotoImproveIngBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind fills it by casting the root rather than looking up
   * an id.
   */
  @NonNull
  public final ConstraintLayout layoutIng;

  @NonNull
  public final LottieAnimationView lottieProcess;

  @NonNull
  public final AppSpecialDeleteProgressView progress;

  @NonNull
  public final TextView tvImproveIng1;

  @NonNull
  public final TextView tvImproveIng2;

  private LayoutPhotoImproveIngBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutIng, @NonNull LottieAnimationView lottieProcess,
      @NonNull AppSpecialDeleteProgressView progress, @NonNull TextView tvImproveIng1,
      @NonNull TextView tvImproveIng2) {
    this.rootView = rootView;
    this.layoutIng = layoutIng;
    this.lottieProcess = lottieProcess;
    this.progress = progress;
    this.tvImproveIng1 = tvImproveIng1;
    this.tvImproveIng2 = tvImproveIng2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoImproveIngBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoImproveIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only informs layout params. Attachment
    // comes from addView, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_photo_improve_ing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoImproveIngBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child lookup.
      ConstraintLayout layoutIng = (ConstraintLayout) rootView;

      id = R.id.lottie_process;
      // The generic findViewById result is cast to LottieAnimationView on assignment. A different
      // view class under this id throws ClassCastException rather than being reported as missing.
      LottieAnimationView lottieProcess = rootView.findViewById(id);
      if (lottieProcess == null) {
        break missingId;
      }

      id = R.id.progress;
      AppSpecialDeleteProgressView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // These two ids use the same camel-case spelling as their fields, unlike the underscore ids
      // looked up above.
      id = R.id.tvImproveIng1;
      TextView tvImproveIng1 = rootView.findViewById(id);
      if (tvImproveIng1 == null) {
        break missingId;
      }

      id = R.id.tvImproveIng2;
      TextView tvImproveIng2 = rootView.findViewById(id);
      if (tvImproveIng2 == null) {
        break missingId;
      }

      return new LayoutPhotoImproveIngBinding((ConstraintLayout) rootView, layoutIng, lottieProcess,
          progress, tvImproveIng1, tvImproveIng2);
    }
    // id holds the lookup that failed. For example, a layout with the animation and progress views
    // but no tvImproveIng1 reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
