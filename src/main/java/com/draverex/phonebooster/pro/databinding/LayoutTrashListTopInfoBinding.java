/*
 * Exposes the views of layout_trash_list_top_info, whose root must be a LinearLayout: three
 * TextViews, a SemiBoldTextView and a ConstraintLayout named topHeadResult. bind looks up each one
 * by id anywhere below the root, so they may sit at any depth. It returns a binding only if all
 * five are present; otherwise it throws a NullPointerException carrying the resource name of the
 * first id that came back null. The inflate overloads just produce the view tree and hand it to
 * bind.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.atn.smart.cleanmaster.R;

public final class LayoutTrashListTopInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resultTrashSelected;

  @NonNull
  public final SemiBoldTextView resultTrashSize;

  @NonNull
  public final TextView resultTrashSizeType;

  @NonNull
  public final ConstraintLayout topHeadResult;

  @NonNull
  public final TextView trashDiscoverStr;

  /**
   * Only bind calls this, after checking each view for null; the fields are final, so a binding
   * keeps pointing at the same views for its lifetime.
   */
  private LayoutTrashListTopInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resultTrashSelected, @NonNull SemiBoldTextView resultTrashSize,
      @NonNull TextView resultTrashSizeType, @NonNull ConstraintLayout topHeadResult,
      @NonNull TextView trashDiscoverStr) {
    this.rootView = rootView;
    this.resultTrashSelected = resultTrashSelected;
    this.resultTrashSize = resultTrashSize;
    this.resultTrashSizeType = resultTrashSizeType;
    this.topHeadResult = topHeadResult;
    this.trashDiscoverStr = trashDiscoverStr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrashListTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrashListTopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_trash_list_top_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrashListTopInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.result_trash_selected;
      TextView resultTrashSelected = rootView.findViewById(id);
      if (resultTrashSelected == null) {
        break missingId;
      }

      // Declared as SemiBoldTextView, so the view with this id must be of that type or the
      // assignment from findViewById throws ClassCastException.
      id = R.id.result_trash_size;
      SemiBoldTextView resultTrashSize = rootView.findViewById(id);
      if (resultTrashSize == null) {
        break missingId;
      }

      id = R.id.result_trash_size_type;
      TextView resultTrashSizeType = rootView.findViewById(id);
      if (resultTrashSizeType == null) {
        break missingId;
      }

      id = R.id.top_head_result;
      ConstraintLayout topHeadResult = rootView.findViewById(id);
      if (topHeadResult == null) {
        break missingId;
      }

      id = R.id.trash_discover_str;
      TextView trashDiscoverStr = rootView.findViewById(id);
      if (trashDiscoverStr == null) {
        break missingId;
      }

      return new LayoutTrashListTopInfoBinding((LinearLayout) rootView, resultTrashSelected,
          resultTrashSize, resultTrashSizeType, topHeadResult, trashDiscoverStr);
    }
    // Example: if result_trash_size_type is missing, the two lookups before it succeed, id holds
    // R.id.result_trash_size_type, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
