/*
 * Binds an inflated layout_main_top_ram tree to typed references for its ConstraintLayout root and
 * the four child views looked up by id. Each inflate overload builds the tree and passes it to
 * bind, which checks the ids in order and throws on the first one it cannot find. vgRam is never
 * looked up: it is the root itself, so vgRam and getRoot return the same object.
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

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.draverex.phonebooster.pro.ui.view.MainPercentView;
import com.atn.smart.cleanmaster.R;

public final class LayoutMainTopRamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainPercentView percentViewRam;

  @NonNull
  public final TextView percentViewRamDefault;

  @NonNull
  public final SemiBoldTextView ramPercentage;

  @NonNull
  public final TextView ramPercentageDefault;

  @NonNull
  public final ConstraintLayout vgRam;

  private LayoutMainTopRamBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainPercentView percentViewRam, @NonNull TextView percentViewRamDefault,
      @NonNull SemiBoldTextView ramPercentage, @NonNull TextView ramPercentageDefault,
      @NonNull ConstraintLayout vgRam) {
    this.rootView = rootView;
    this.percentViewRam = percentViewRam;
    this.percentViewRamDefault = percentViewRamDefault;
    this.ramPercentage = ramPercentage;
    this.ramPercentageDefault = ramPercentageDefault;
    this.vgRam = vgRam;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainTopRamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainTopRamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root rather than the parent;
    // attaching, when asked for, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_top_ram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainTopRamBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that the error path after this block can name the one
    // that was absent; a run in which every view is found returns from inside the block.
    missingId: {
      id = R.id.percent_view_ram;
      MainPercentView percentViewRam = (MainPercentView) rootView.findViewById(id);
      if (percentViewRam == null) {
        break missingId;
      }

      id = R.id.percent_view_ram_default;
      TextView percentViewRamDefault = (TextView) rootView.findViewById(id);
      if (percentViewRamDefault == null) {
        break missingId;
      }

      id = R.id.ram_percentage;
      // The cast requires the view with this id to be a SemiBoldTextView; a plain TextView with
      // the same id throws ClassCastException here.
      SemiBoldTextView ramPercentage = (SemiBoldTextView) rootView.findViewById(id);
      if (ramPercentage == null) {
        break missingId;
      }

      id = R.id.ram_percentage_default;
      TextView ramPercentageDefault = (TextView) rootView.findViewById(id);
      if (ramPercentageDefault == null) {
        break missingId;
      }

      // The root is reused rather than searched for, so vgRam can never be missing; the cast
      // throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout vgRam = (ConstraintLayout) rootView;

      return new LayoutMainTopRamBinding((ConstraintLayout) rootView, percentViewRam,
          percentViewRamDefault, ramPercentage, ramPercentageDefault, vgRam);
    }
    // Converts the failing id into its resource name for the exception text, so a missing
    // ram_percentage is reported by that entry's name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
