/*
 * Binds the views of the layout_depth_clean_list2 layout, whose root must be a LinearLayout, to
 * typed public fields: three groups of six views numbered 1 to 6, two groups of image views and
 * one of progress bars. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id in a fixed order and constructs the binding only when all
 * eighteen are found. Once built, the object holds direct references to the live views, so callers
 * reach children without further lookups, and the final fields never change.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutDepthCleanList2Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView choose1;

  @NonNull
  public final AppCompatImageView choose2;

  @NonNull
  public final AppCompatImageView choose3;

  @NonNull
  public final AppCompatImageView choose4;

  @NonNull
  public final AppCompatImageView choose5;

  @NonNull
  public final AppCompatImageView choose6;

  @NonNull
  public final AppCompatImageView ic1;

  @NonNull
  public final AppCompatImageView ic2;

  @NonNull
  public final AppCompatImageView ic3;

  @NonNull
  public final AppCompatImageView ic4;

  @NonNull
  public final AppCompatImageView ic5;

  @NonNull
  public final AppCompatImageView ic6;

  @NonNull
  public final ProgressBar scan1;

  @NonNull
  public final ProgressBar scan2;

  @NonNull
  public final ProgressBar scan3;

  @NonNull
  public final ProgressBar scan4;

  @NonNull
  public final ProgressBar scan5;

  @NonNull
  public final ProgressBar scan6;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null.
   */
  private LayoutDepthCleanList2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView choose1, @NonNull AppCompatImageView choose2,
      @NonNull AppCompatImageView choose3, @NonNull AppCompatImageView choose4,
      @NonNull AppCompatImageView choose5, @NonNull AppCompatImageView choose6,
      @NonNull AppCompatImageView ic1, @NonNull AppCompatImageView ic2,
      @NonNull AppCompatImageView ic3, @NonNull AppCompatImageView ic4,
      @NonNull AppCompatImageView ic5, @NonNull AppCompatImageView ic6,
      @NonNull ProgressBar scan1, @NonNull ProgressBar scan2, @NonNull ProgressBar scan3,
      @NonNull ProgressBar scan4, @NonNull ProgressBar scan5, @NonNull ProgressBar scan6) {
    this.rootView = rootView;
    this.choose1 = choose1;
    this.choose2 = choose2;
    this.choose3 = choose3;
    this.choose4 = choose4;
    this.choose5 = choose5;
    this.choose6 = choose6;
    this.ic1 = ic1;
    this.ic2 = ic2;
    this.ic3 = ic3;
    this.ic4 = ic4;
    this.ic5 = ic5;
    this.ic6 = ic6;
    this.scan1 = scan1;
    this.scan2 = scan2;
    this.scan3 = scan3;
    this.scan4 = scan4;
    this.scan5 = scan5;
    this.scan6 = scan6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDepthCleanList2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until a
    // caller adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDepthCleanList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout_ attributes yield LayoutParams of the parent's type, but
    // attachment stays false here because the inflater would otherwise return the parent instead
    // of the layout root that bind needs. With attachToParent true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_depth_clean_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDepthCleanList2Binding bind(@NonNull View rootView) {
    // Set before each findViewById, so on a break it holds exactly the id of the first view that
    // was not found.
    int id;
    // Labeled block: any missing view breaks out to the error path after it, while success returns
    // from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.choose_1;
      // findViewById searches rootView itself and its descendants, so a view with this id anywhere
      // in the tree satisfies the lookup.
      AppCompatImageView choose1 = rootView.findViewById(id);
      if (choose1 == null) {
        break missingId;
      }

      id = R.id.choose_2;
      AppCompatImageView choose2 = rootView.findViewById(id);
      if (choose2 == null) {
        break missingId;
      }

      id = R.id.choose_3;
      AppCompatImageView choose3 = rootView.findViewById(id);
      if (choose3 == null) {
        break missingId;
      }

      id = R.id.choose_4;
      AppCompatImageView choose4 = rootView.findViewById(id);
      if (choose4 == null) {
        break missingId;
      }

      id = R.id.choose_5;
      AppCompatImageView choose5 = rootView.findViewById(id);
      if (choose5 == null) {
        break missingId;
      }

      id = R.id.choose_6;
      AppCompatImageView choose6 = rootView.findViewById(id);
      if (choose6 == null) {
        break missingId;
      }

      id = R.id.ic_1;
      AppCompatImageView ic1 = rootView.findViewById(id);
      if (ic1 == null) {
        break missingId;
      }

      id = R.id.ic_2;
      AppCompatImageView ic2 = rootView.findViewById(id);
      if (ic2 == null) {
        break missingId;
      }

      id = R.id.ic_3;
      AppCompatImageView ic3 = rootView.findViewById(id);
      if (ic3 == null) {
        break missingId;
      }

      id = R.id.ic_4;
      AppCompatImageView ic4 = rootView.findViewById(id);
      if (ic4 == null) {
        break missingId;
      }

      id = R.id.ic_5;
      AppCompatImageView ic5 = rootView.findViewById(id);
      if (ic5 == null) {
        break missingId;
      }

      id = R.id.ic_6;
      AppCompatImageView ic6 = rootView.findViewById(id);
      if (ic6 == null) {
        break missingId;
      }

      id = R.id.scan_1;
      ProgressBar scan1 = rootView.findViewById(id);
      if (scan1 == null) {
        break missingId;
      }

      id = R.id.scan_2;
      ProgressBar scan2 = rootView.findViewById(id);
      if (scan2 == null) {
        break missingId;
      }

      id = R.id.scan_3;
      ProgressBar scan3 = rootView.findViewById(id);
      if (scan3 == null) {
        break missingId;
      }

      id = R.id.scan_4;
      ProgressBar scan4 = rootView.findViewById(id);
      if (scan4 == null) {
        break missingId;
      }

      id = R.id.scan_5;
      ProgressBar scan5 = rootView.findViewById(id);
      if (scan5 == null) {
        break missingId;
      }

      id = R.id.scan_6;
      ProgressBar scan6 = rootView.findViewById(id);
      if (scan6 == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of another type raises
      // ClassCastException here, after all lookups have already succeeded.
      return new LayoutDepthCleanList2Binding((LinearLayout) rootView, choose1, choose2, choose3,
          choose4, choose5, choose6, ic1, ic2, ic3, ic4, ic5, ic6, scan1, scan2, scan3, scan4,
          scan5, scan6);
    }
    // Example: if choose_1 to choose_3 are found but choose_4 is not, id still holds R.id.choose_4
    // when the block is left, and getResourceName turns it into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown immediately, so a layout that lacks a required view fails at bind time rather than
    // later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
