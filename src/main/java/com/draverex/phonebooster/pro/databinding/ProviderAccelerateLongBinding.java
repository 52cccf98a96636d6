/*
 * Binds the provider_accelerate_long layout, whose LinearLayout root holds three image views,
 * three progress bars and two text views. Either inflate overload creates the tree and hands it to
 * bind. bind finds all eight children by id, in field order, and constructs the binding only when
 * every lookup returns a view. A missing child ends binding with a NullPointerException that names
 * the first absent id, so callers never receive a partly filled binding.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ProviderAccelerateLongBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to LinearLayout, so any other root type
   * fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  private ProviderAccelerateLongBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivClean, @NonNull ImageView ivRefresh, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBar1, @NonNull ProgressBar progressBar2,
      @NonNull TextView tvLeft, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivClean = ivClean;
    this.ivRefresh = ivRefresh;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderAccelerateLongBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attachment, so the returned root carries no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderAccelerateLongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call. When requested, it is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.provider_accelerate_long, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderAccelerateLongBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so a child may sit at any depth of
      // the layout.
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = rootView.findViewById(id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      // The three progress bars are separate required ids. A view set to gone still counts as
      // present, since findViewById still returns it.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progress_bar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      // Reached only after all eight lookups; the root cast runs last, so a wrong root type shows
      // as ClassCastException.
      return new ProviderAccelerateLongBinding((LinearLayout) rootView, ivArrow, ivClean, ivRefresh,
          progressBar, progressBar1, progressBar2, tvLeft, tvRight);
    }
    // If iv_refresh were absent, iv_arrow and iv_clean would already have been found and the
    // message would name iv_refresh; the bars and texts are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
