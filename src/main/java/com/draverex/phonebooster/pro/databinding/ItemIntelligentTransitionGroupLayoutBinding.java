/*
 * Wraps a group row whose root RelativeLayout contains a nested RecyclerView. bind treats the root
 * itself as the group layout and looks up only the RecyclerView by id. Both inflate overloads go
 * through bind.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemIntelligentTransitionGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points to the same object as rootView, since bind fills both from one cast of the root.
   */
  @NonNull
  public final RelativeLayout groupLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemIntelligentTransitionGroupLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout groupLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntelligentTransitionGroupLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntelligentTransitionGroupLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even when not attaching, and a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_intelligent_transition_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntelligentTransitionGroupLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the group layout.
    RelativeLayout groupLayout = (RelativeLayout) rootView;

    // The cast above runs before any lookup, so a root of the wrong type fails with
    // ClassCastException before the RecyclerView is searched for.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // This is the only lookup, so the only id the error message can name is recyclerView.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast a second time here, which leaves groupLayout and the private rootView
      // holding the same instance.
      return new ItemIntelligentTransitionGroupLayoutBinding((RelativeLayout) rootView, groupLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
