/*
 * Wraps the fragment_self_starting_app view tree and keeps typed references to a RecyclerView and
 * two TextViews under the root FrameLayout. The inflate overloads build the tree and pass it to
 * bind. bind finds each child by ID and throws on the first one it cannot find, so a returned
 * instance always has all three children.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class FragmentSelfStartingAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSelfStartTop;

  private FragmentSelfStartingAppBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull TextView tvCount,
      @NonNull TextView tvSelfStartTop) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.tvCount = tvCount;
    this.tvSelfStartTop = tvSelfStartTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfStartingAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelfStartingAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, and attaching is done manually afterwards. attachToParent
    // set to true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_self_starting_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfStartingAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. id keeps the ID of the failed lookup so the exception after the
    // block can name it.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_self_start_top;
      TextView tvSelfStartTop = rootView.findViewById(id);
      if (tvSelfStartTop == null) {
        break missingId;
      }

      // Reached only when all three children exist. The cast requires the root to be a
      // FrameLayout.
      return new FragmentSelfStartingAppBinding((FrameLayout) rootView, recyclerview, tvCount,
          tvSelfStartTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
