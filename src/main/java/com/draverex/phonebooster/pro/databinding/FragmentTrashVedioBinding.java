/*
 * Wraps the fragment_trash_vedio view tree and keeps typed references to nine of its views,
 * including a RecyclerView, a Guideline, two image views and an empty-state text view, under the
 * root ConstraintLayout. Both inflate overloads end in bind. bind resolves each child by ID and
 * throws on the first one it cannot find, so no field of a returned instance is null.
 * refreshLayout is the root itself, so it and rootView point at the same object.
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

public final class FragmentTrashVedioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView largeTv;

  @NonNull
  public final AppCompatImageView lessTenImage;

  @NonNull
  public final AppCompatImageView moreTenImage;

  /**
   * This is the same ConstraintLayout as rootView, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout refreshLayout;

  @NonNull
  public final RecyclerView rvVedioList;

  @NonNull
  public final TextView smallTv;

  @NonNull
  public final AppCompatTextView tvEmptyView;

  private FragmentTrashVedioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull Guideline guideline, @NonNull TextView largeTv,
      @NonNull AppCompatImageView lessTenImage, @NonNull AppCompatImageView moreTenImage,
      @NonNull ConstraintLayout refreshLayout, @NonNull RecyclerView rvVedioList,
      @NonNull TextView smallTv, @NonNull AppCompatTextView tvEmptyView) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.guideline = guideline;
    this.largeTv = largeTv;
    this.lessTenImage = lessTenImage;
    this.moreTenImage = moreTenImage;
    this.refreshLayout = refreshLayout;
    this.rvVedioList = rvVedioList;
    this.smallTv = smallTv;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the returned root still has to be placed by
   * the caller.
   */
  @NonNull
  public static FragmentTrashVedioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrashVedioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false. parent only provides layout parameters, and attaching is
    // done on the next lines, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trash_vedio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrashVedioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so breaking out leaves it at the first missing ID in this
    // order. For example, if less_ten_image and tv_emptyView are both missing, the error names
    // less_ten_image.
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

      id = R.id.large_tv;
      TextView largeTv = rootView.findViewById(id);
      if (largeTv == null) {
        break missingId;
      }

      id = R.id.less_ten_image;
      AppCompatImageView lessTenImage = rootView.findViewById(id);
      if (lessTenImage == null) {
        break missingId;
      }

      id = R.id.more_ten_image;
      AppCompatImageView moreTenImage = rootView.findViewById(id);
      if (moreTenImage == null) {
        break missingId;
      }

      // No search is done here and id is not changed: the root itself serves as refreshLayout. If
      // the layout's top-level element is not a ConstraintLayout, this cast throws
      // ClassCastException.
      ConstraintLayout refreshLayout = (ConstraintLayout) rootView;

      id = R.id.rvVedioList;
      RecyclerView rvVedioList = rootView.findViewById(id);
      if (rvVedioList == null) {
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

      // The root appears twice in this call, once as rootView and once as refreshLayout.
      return new FragmentTrashVedioBinding((ConstraintLayout) rootView, clTop, guideline, largeTv,
          lessTenImage, moreTenImage, refreshLayout, rvVedioList, smallTv, tvEmptyView);
    }
    // Converts the failing ID into its resource name for the message. This runs only when a lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
