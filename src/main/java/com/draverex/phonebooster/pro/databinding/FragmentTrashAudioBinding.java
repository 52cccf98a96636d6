/*
 * Wraps the fragment_trash_audio view tree and keeps typed references to nine of its views,
 * including a RecyclerView, a Guideline and an empty-state text view, under the root
 * ConstraintLayout. Both inflate overloads pass the new tree to bind. bind resolves the children
 * by ID and aborts with an exception on the first one missing. refreshLayout is not a child but
 * the root itself, so two fields of each instance point at the same ConstraintLayout.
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

public final class FragmentTrashAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView largeTv;

  @NonNull
  public final AppCompatImageView lessOneImage;

  @NonNull
  public final AppCompatImageView moreOneImage;

  /**
   * This is the same object as rootView, as assigned in bind.
   */
  @NonNull
  public final ConstraintLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAudioList;

  @NonNull
  public final TextView smallTv;

  @NonNull
  public final AppCompatTextView tvEmptyView;

  private FragmentTrashAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull Guideline guideline, @NonNull TextView largeTv,
      @NonNull AppCompatImageView lessOneImage, @NonNull AppCompatImageView moreOneImage,
      @NonNull ConstraintLayout refreshLayout, @NonNull RecyclerView rvAudioList,
      @NonNull TextView smallTv, @NonNull AppCompatTextView tvEmptyView) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.guideline = guideline;
    this.largeTv = largeTv;
    this.lessOneImage = lessOneImage;
    this.moreOneImage = moreOneImage;
    this.refreshLayout = refreshLayout;
    this.rvAudioList = rvAudioList;
    this.smallTv = smallTv;
    this.tvEmptyView = tvEmptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller adds the returned root to its own
   * container.
   */
  @NonNull
  public static FragmentTrashAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrashAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. parent only supplies layout parameters, and attaching happens on
    // the next lines, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trash_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrashAudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before searching, so after a break, id holds the first ID in this
    // order that is missing from the tree. For example, if large_tv and small_tv are both absent,
    // the error names large_tv.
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

      id = R.id.less_one_image;
      AppCompatImageView lessOneImage = rootView.findViewById(id);
      if (lessOneImage == null) {
        break missingId;
      }

      id = R.id.more_one_image;
      AppCompatImageView moreOneImage = rootView.findViewById(id);
      if (moreOneImage == null) {
        break missingId;
      }

      // No lookup is done and id is not updated: the root is reused directly. This cast, like the
      // one at the return, throws ClassCastException if the layout's top-level element is not a
      // ConstraintLayout.
      ConstraintLayout refreshLayout = (ConstraintLayout) rootView;

      id = R.id.rvAudioList;
      RecyclerView rvAudioList = rootView.findViewById(id);
      if (rvAudioList == null) {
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

      // rootView and refreshLayout are the same object here, passed twice.
      return new FragmentTrashAudioBinding((ConstraintLayout) rootView, clTop, guideline, largeTv,
          lessOneImage, moreOneImage, refreshLayout, rvAudioList, smallTv, tvEmptyView);
    }
    // Converts the numeric ID into its resource name for the exception message. This runs only on
    // the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
