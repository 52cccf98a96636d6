/*
 * Binds layout activity_wallpaper_complete, a LinearLayout root with one LottieAnimationView, to
 * typed fields. inflate creates the tree and passes it to bind, which finds the animation view by
 * ID and throws a NullPointerException naming the ID if it is absent. Callers then use
 * lottieWallpaper directly, and getRoot supplies the root for display.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.atn.smart.cleanmaster.R;

public final class ActivityWallpaperCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child bound: a Lottie animation view found by R.id.lottie_wallpaper.
   */
  @NonNull
  public final LottieAnimationView lottieWallpaper;

  private ActivityWallpaperCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottieWallpaper) {
    this.rootView = rootView;
    this.lottieWallpaper = lottieWallpaper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWallpaperCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWallpaperCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off, so that the returned view is this layout's root and not the
    // parent. Passing the parent still gives the root fitting LayoutParams.
    View root = inflater.inflate(R.layout.activity_wallpaper_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWallpaperCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the break can only mean that lottie_wallpaper is missing, and id
    // already holds its ID for the message.
    missingId: {
      id = R.id.lottie_wallpaper;
      LottieAnimationView lottieWallpaper = rootView.findViewById(id);
      if (lottieWallpaper == null) {
        break missingId;
      }

      return new ActivityWallpaperCompleteBinding((LinearLayout) rootView, lottieWallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
