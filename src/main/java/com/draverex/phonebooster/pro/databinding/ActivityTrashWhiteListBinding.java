/*
 * Binds the views of the trash white-list layout resource to typed fields. inflate builds the tree
 * and passes its root to bind. bind looks up each required child, wraps the empty-state include in
 * its own binding, and returns an instance or throws naming the first ID not found.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

/**
 * Instances come only from bind through the private constructor, after every view lookup has
 * passed its null check.
 */
public final class ActivityTrashWhiteListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final ViewCollectEmptyBinding emptyView;

  @NonNull
  public final TextView ivSelectAll;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final LinearLayout layoutSelect;

  @NonNull
  public final RecyclerView trashRecyclerView;

  private ActivityTrashWhiteListBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnRemove,
      @NonNull ViewCollectEmptyBinding emptyView, @NonNull TextView ivSelectAll,
      @NonNull RelativeLayout layoutMain, @NonNull LinearLayout layoutSelect,
      @NonNull RecyclerView trashRecyclerView) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.emptyView = emptyView;
    this.ivSelectAll = ivSelectAll;
    this.layoutMain = layoutMain;
    this.layoutSelect = layoutSelect;
    this.trashRecyclerView = trashRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrashWhiteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrashWhiteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout's own root; attaching is done
    // by hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_trash_white_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrashWhiteListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the search.
    int id;
    missingId: {
      id = R.id.btnRemove;
      TextView btnRemove = rootView.findViewById(id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      // The empty-state include is found as a plain View, then handed to the nested binding's
      // bind, which handles the lookups inside it.
      ViewCollectEmptyBinding binding_emptyView = ViewCollectEmptyBinding.bind(emptyView);

      id = R.id.iv_select_all;
      TextView ivSelectAll = rootView.findViewById(id);
      if (ivSelectAll == null) {
        break missingId;
      }

      // The root itself is layoutMain; the cast throws a ClassCastException if the root is not a
      // RelativeLayout, after btnRemove, emptyView and iv_select_all have been found.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.layout_select;
      LinearLayout layoutSelect = rootView.findViewById(id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.trashRecyclerView;
      RecyclerView trashRecyclerView = rootView.findViewById(id);
      if (trashRecyclerView == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the root goes in as both rootView and layoutMain.
      return new ActivityTrashWhiteListBinding((RelativeLayout) rootView, btnRemove,
          binding_emptyView, ivSelectAll, layoutMain, layoutSelect, trashRecyclerView);
    }
    // id still holds the ID of the lookup that broke out, for example R.id.layout_select when only
    // that view is absent, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
