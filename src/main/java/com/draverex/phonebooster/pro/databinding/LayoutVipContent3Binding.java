/*
 * Binds layout_vip_content3, a NestedScrollView holding a RecyclerView and two text views. bind
 * exposes the root twice, through getRoot and as nsvVip. It then looks up recyclerview,
 * tv_vip_desc and tvVipPerks by id and throws a NullPointerException naming the first one that is
 * missing. Either inflate overload builds the tree and passes it to bind.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutVipContent3Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Same object as rootView, so scroll position or listeners set through it act on the root.
   */
  @NonNull
  public final NestedScrollView nsvVip;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final TextView tvVipPerks;

  private LayoutVipContent3Binding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView nsvVip, @NonNull RecyclerView recyclerview,
      @NonNull TextView tvVipDesc, @NonNull TextView tvVipPerks) {
    this.rootView = rootView;
    this.nsvVip = nsvVip;
    this.recyclerview = recyclerview;
    this.tvVipDesc = tvVipDesc;
    this.tvVipPerks = tvVipPerks;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipContent3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipContent3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment out of the inflater so it returns the scroll view root that bind
    // casts; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_vip_content3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipContent3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes first here, so a root that is not a NestedScrollView fails with
      // ClassCastException before any id is checked.
      NestedScrollView nsvVip = (NestedScrollView) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = rootView.findViewById(id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.tvVipPerks;
      TextView tvVipPerks = rootView.findViewById(id);
      if (tvVipPerks == null) {
        break missingId;
      }

      return new LayoutVipContent3Binding((NestedScrollView) rootView, nsvVip, recyclerview,
          tvVipDesc, tvVipPerks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
