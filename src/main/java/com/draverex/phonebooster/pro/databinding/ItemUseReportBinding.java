/*
 * Binds a LinearLayout row with a name label, a percentage label and a color ImageView. inflate
 * creates the tree and passes the root to bind, which looks up the three children by id. It stops
 * with a NullPointerException at the first absent child and otherwise wraps them in a holder
 * returned to the caller.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemUseReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txvName;

  @NonNull
  public final TextView txvPercentage;

  /**
   * Declared as ImageView, so the lookup accepts an ImageView or any subclass under R.id.vColor.
   */
  @NonNull
  public final ImageView vColor;

  private ItemUseReportBinding(@NonNull LinearLayout rootView, @NonNull TextView txvName,
      @NonNull TextView txvPercentage, @NonNull ImageView vColor) {
    this.rootView = rootView;
    this.txvName = txvName;
    this.txvPercentage = txvPercentage;
    this.vColor = vColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUseReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUseReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params; attachToParent decides attachment below.
    View root = inflater.inflate(R.layout.item_use_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUseReportBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order txvName, txvPercentage, vColor; only the first missing id is
    // reported.
    missingId: {
      id = R.id.txvName;
      TextView txvName = rootView.findViewById(id);
      if (txvName == null) {
        break missingId;
      }

      id = R.id.txvPercentage;
      TextView txvPercentage = rootView.findViewById(id);
      if (txvPercentage == null) {
        break missingId;
      }

      id = R.id.vColor;
      ImageView vColor = rootView.findViewById(id);
      if (vColor == null) {
        break missingId;
      }

      return new ItemUseReportBinding((LinearLayout) rootView, txvName, txvPercentage, vColor);
    }
    // Reached only through break; id holds the resource id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
