/*
 * Wraps the inflated pop_wallpaper_boost_guide view tree in an immutable object whose public final
 * fields point at its child views, so callers reach them without repeated lookups. Both inflate
 * overloads end in bind. bind finds each required child by id on the root and either builds the
 * instance or throws, naming the first id it could not find. The root ConstraintLayout is held
 * twice: as the private root returned by getRoot, and as the public rlFlowType field. The fields
 * refer to the live views, so changes made through them show in the hierarchy.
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

public final class PopWallpaperBoostGuideBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ivAppWidgetHintClosed;

  @NonNull
  public final AppCompatImageView ivHintIco;

  @NonNull
  public final ConstraintLayout layoutAppWidgetHint;

  /**
   * Not looked up by id: bind assigns the root itself here, so rlFlowType and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout rlFlowType;

  @NonNull
  public final TextView tvAppWidgetHintOpen;

  @NonNull
  public final TextView tvHintContent;

  @NonNull
  public final TextView tvHintTitle2;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * against null.
   */
  private PopWallpaperBoostGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ivAppWidgetHintClosed, @NonNull AppCompatImageView ivHintIco,
      @NonNull ConstraintLayout layoutAppWidgetHint, @NonNull ConstraintLayout rlFlowType,
      @NonNull TextView tvAppWidgetHintOpen, @NonNull TextView tvHintContent,
      @NonNull TextView tvHintTitle2) {
    this.rootView = rootView;
    this.ivAppWidgetHintClosed = ivAppWidgetHintClosed;
    this.ivHintIco = ivHintIco;
    this.layoutAppWidgetHint = layoutAppWidgetHint;
    this.rlFlowType = rlFlowType;
    this.tvAppWidgetHintOpen = tvAppWidgetHintOpen;
    this.tvHintContent = tvHintContent;
    this.tvHintTitle2 = tvHintTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWallpaperBoostGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWallpaperBoostGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attachment is false here, so the inflater can build the
    // root's layout params from it; any attaching is done by addView below.
    View root = inflater.inflate(R.layout.pop_wallpaper_boost_guide, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWallpaperBoostGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw that follows it, so the
    // return inside is reached only when all lookups succeed.
    missingId: {
      id = R.id.ivAppWidgetHintClosed;
      TextView ivAppWidgetHintClosed = rootView.findViewById(id);
      if (ivAppWidgetHintClosed == null) {
        break missingId;
      }

      id = R.id.ivHintIco;
      AppCompatImageView ivHintIco = rootView.findViewById(id);
      if (ivHintIco == null) {
        break missingId;
      }

      id = R.id.layoutAppWidgetHint;
      ConstraintLayout layoutAppWidgetHint = rootView.findViewById(id);
      if (layoutAppWidgetHint == null) {
        break missingId;
      }

      // Cast instead of lookup: if the inflated root is not a ConstraintLayout, this throws
      // ClassCastException before the later lookups run.
      ConstraintLayout rlFlowType = (ConstraintLayout) rootView;

      id = R.id.tvAppWidgetHintOpen;
      TextView tvAppWidgetHintOpen = rootView.findViewById(id);
      if (tvAppWidgetHintOpen == null) {
        break missingId;
      }

      id = R.id.tvHintContent;
      TextView tvHintContent = rootView.findViewById(id);
      if (tvHintContent == null) {
        break missingId;
      }

      id = R.id.tvHintTitle2;
      TextView tvHintTitle2 = rootView.findViewById(id);
      if (tvHintTitle2 == null) {
        break missingId;
      }

      return new PopWallpaperBoostGuideBinding((ConstraintLayout) rootView, ivAppWidgetHintClosed,
          ivHintIco, layoutAppWidgetHint, rlFlowType, tvAppWidgetHintOpen, tvHintContent,
          tvHintTitle2);
    }
    // getResourceName turns the recorded numeric id into its full resource name; for example, a
    // missing hint icon yields a message ending in id/ivHintIco.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
