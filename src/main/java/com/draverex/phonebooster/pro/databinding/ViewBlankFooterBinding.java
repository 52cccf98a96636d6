/*
 * Binds the view_blank_footer layout, whose views are inflated straight into a parent the caller
 * supplies, so that parent becomes the binding's root. inflate requires a non-null parent, adds
 * the layout's views to it and calls bind on the parent. bind finds the arrow image, the progress
 * image and the title text by id. It throws NullPointerException naming the first of those ids it
 * cannot find.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ViewBlankFooterBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind, rather than a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView srlClassicsArrow;

  @NonNull
  public final AppCompatImageView srlClassicsProgress;

  @NonNull
  public final TextView srlClassicsTitle;

  private ViewBlankFooterBinding(@NonNull View rootView,
      @NonNull AppCompatImageView srlClassicsArrow,
      @NonNull AppCompatImageView srlClassicsProgress, @NonNull TextView srlClassicsTitle) {
    this.rootView = rootView;
    this.srlClassicsArrow = srlClassicsArrow;
    this.srlClassicsProgress = srlClassicsProgress;
    this.srlClassicsTitle = srlClassicsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlankFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without this check a null parent would fail inside the inflater instead of with this named
    // message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The layout is a merge layout, so it is always inflated into the parent.
    inflater.inflate(R.layout.view_blank_footer, parent);
    // bind then searches the parent's whole subtree, where findViewById returns the first matching
    // view it meets.
    return bind(parent);
  }

  @NonNull
  public static ViewBlankFooterBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out reports the first view missing, checked
    // in field order.
    missingId: {
      id = R.id.srl_classics_arrow;
      AppCompatImageView srlClassicsArrow = (AppCompatImageView) rootView.findViewById(id);
      if (srlClassicsArrow == null) {
        break missingId;
      }

      id = R.id.srl_classics_progress;
      AppCompatImageView srlClassicsProgress = (AppCompatImageView) rootView.findViewById(id);
      if (srlClassicsProgress == null) {
        break missingId;
      }

      id = R.id.srl_classics_title;
      TextView srlClassicsTitle = (TextView) rootView.findViewById(id);
      if (srlClassicsTitle == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View type works here.
      return new ViewBlankFooterBinding(rootView, srlClassicsArrow, srlClassicsProgress,
          srlClassicsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
