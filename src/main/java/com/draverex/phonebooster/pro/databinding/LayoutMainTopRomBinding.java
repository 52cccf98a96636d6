/*
 * Binds an inflated layout_main_top_rom tree to typed references for its ConstraintLayout root and
 * three child views found by id. inflate builds the tree from the layout resource and hands it to
 * bind, which looks the ids up in order and throws naming the first one that is missing. vgRom is
 * not searched for but set to the root itself, so vgRom and getRoot refer to the same object.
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

public final class LayoutMainTopRomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MainPercentView percentViewRom;

  @NonNull
  public final SemiBoldTextView storagePercentage;

  @NonNull
  public final TextView storagePercentageDefault;

  @NonNull
  public final ConstraintLayout vgRom;

  private LayoutMainTopRomBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainPercentView percentViewRom, @NonNull SemiBoldTextView storagePercentage,
      @NonNull TextView storagePercentageDefault, @NonNull ConstraintLayout vgRom) {
    this.rootView = rootView;
    this.percentViewRom = percentViewRom;
    this.storagePercentage = storagePercentage;
    this.storagePercentageDefault = storagePercentageDefault;
    this.vgRom = vgRom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainTopRomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainTopRomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root; a true attachToParent is honoured by the
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_main_top_rom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainTopRomBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early on the first failed lookup, leaving the missing view's id in
    // id for the error path; success returns from inside the block.
    missingId: {
      id = R.id.percent_view_rom;
      MainPercentView percentViewRom = (MainPercentView) rootView.findViewById(id);
      if (percentViewRom == null) {
        break missingId;
      }

      id = R.id.storage_percentage;
      // The cast requires this id to belong to a SemiBoldTextView, otherwise ClassCastException is
      // thrown before the null check.
      SemiBoldTextView storagePercentage = (SemiBoldTextView) rootView.findViewById(id);
      if (storagePercentage == null) {
        break missingId;
      }

      id = R.id.storage_percentage_default;
      TextView storagePercentageDefault = (TextView) rootView.findViewById(id);
      if (storagePercentageDefault == null) {
        break missingId;
      }

      // Reuses the root instead of a lookup, so this reference can never be null; a root that is
      // not a ConstraintLayout fails the cast.
      ConstraintLayout vgRom = (ConstraintLayout) rootView;

      return new LayoutMainTopRomBinding((ConstraintLayout) rootView, percentViewRom,
          storagePercentage, storagePercentageDefault, vgRom);
    }
    // Reached only after a break, so id is the one lookup that returned null, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
