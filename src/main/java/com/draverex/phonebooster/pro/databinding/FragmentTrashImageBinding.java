/*
 * Wraps the fragment_trash_image view tree and holds typed references to nine of its views,
 * including two image views, a RecyclerView, a Guideline and an empty-state text view, under the
 * root ConstraintLayout. The inflate overloads build the tree and pass it to bind. bind finds each
 * child by ID and stops on the first one missing. refreshLayout is the root itself rather than a
 * child, so it and rootView share one object.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class FragmentTrashImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView largeImage;

  @NonNull
  public final TextView largeTv;

  /**
   * This always refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout refreshLayout;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final AppCompatImageView smallImage;

  @NonNull
  public final TextView smallTv;

  @NonNull
  public final AppCompatTextView tvEmptyView;

  private FragmentTrashImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull Guideline guideline,
      @NonNull AppCompatImageView largeImage, @NonNull TextView largeTv,
      @NonNull ConstraintLayout refreshLayout, @NonNull RecyclerView rvImageList,
      @NonNull AppCompatImageView smallImage, @NonNull TextView smallTv,
      @NonNull AppCompatTextView tvEmptyView) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.guideline = guideline;
    this.largeImage = largeImage;
    this.largeTv = largeTv;
    this.refreshLayout = refreshLayout;
    this.rvImageList = rvImageList;
    this.smallImage = smallImage;
    this.smallTv = smallTv;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root.
   */
  @NonNull
  public static FragmentTrashImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrashImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. When attachToParent is true, the View is added to parent on
    // the next lines, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_trash_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrashImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow this order, and id always holds the ID just searched, so the exception
    // reports the earliest missing view. For example, if large_image and small_image are both
    // gone, the error names large_image.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.large_image;
      AppCompatImageView largeImage = rootView.findViewById(id);
      if (largeImage == null) {
        break missingId;
      }

      id = R.id.large_tv;
      TextView largeTv = rootView.findViewById(id);
      if (largeTv == null) {
        break missingId;
      }

      // The root is used as refreshLayout without a lookup, and id keeps the previous value. A
      // later failure still reports its own ID, because each later step overwrites id first.
      ConstraintLayout refreshLayout = (ConstraintLayout) rootView;

      id = R.id.rvImageList;
      RecyclerView rvImageList = rootView.findViewById(id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.small_image;
      AppCompatImageView smallImage = rootView.findViewById(id);
      if (smallImage == null) {
        break missingId;
      }

      id = R.id.small_tv;
      TextView smallTv = rootView.findViewById(id);
      if (smallTv == null) {
        break missingId;
      }

      id = R.id.tv_emptyView;
      AppCompatTextView tvEmptyView = rootView.findViewById(id);
      if (tvEmptyView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. refreshLayout is passed as the same
      // object.
      return new FragmentTrashImageBinding((ConstraintLayout) rootView, clTop, guideline, largeImage,
          largeTv, refreshLayout, rvImageList, smallImage, smallTv, tvEmptyView);
    }
    // Converts the numeric ID into its resource name for the exception message. This runs only on
    // the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
