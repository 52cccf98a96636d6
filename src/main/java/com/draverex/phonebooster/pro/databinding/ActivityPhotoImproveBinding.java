/*
 * Wraps the inflated activity_photo_improve layout and holds typed references to its LinearLayout
 * root and twelve child views, so callers read them as fields instead of looking each one up.
 * Either inflate overload builds the view tree and passes it to bind. A caller can also hand an
 * already inflated tree straight to bind. bind finds every child once and then gives them to the
 * private constructor, which only stores them. All fields are final, so an instance keeps pointing
 * at the same views, and a new tree needs a new bind call.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.atn.smart.cleanmaster.R;

public final class ActivityPhotoImproveBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, so the ViewBinding method gives back the concrete
   * LinearLayout type rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final AppCompatImageView ivReserved;

  @NonNull
  public final LinearLayout layoutBar;

  @NonNull
  public final LinearLayout llReserved;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCompress;

  @NonNull
  public final TextView tvEconomize;

  @NonNull
  public final SemiBoldTextView tvEndSize;

  @NonNull
  public final TextView tvScreenSize;

  @NonNull
  public final SemiBoldTextView tvStartSize;

  @NonNull
  public final TextView tvUnitAfter;

  @NonNull
  public final TextView tvUnitBefore;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only references it has
   * already checked for null.
   */
  private ActivityPhotoImproveBinding(@NonNull LinearLayout rootView, @NonNull Button btnStart,
      @NonNull AppCompatImageView ivReserved, @NonNull LinearLayout layoutBar,
      @NonNull LinearLayout llReserved, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCompress, @NonNull TextView tvEconomize,
      @NonNull SemiBoldTextView tvEndSize, @NonNull TextView tvScreenSize,
      @NonNull SemiBoldTextView tvStartSize, @NonNull TextView tvUnitAfter,
      @NonNull TextView tvUnitBefore) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.ivReserved = ivReserved;
    this.layoutBar = layoutBar;
    this.llReserved = llReserved;
    this.recyclerView = recyclerView;
    this.tvCompress = tvCompress;
    this.tvEconomize = tvEconomize;
    this.tvEndSize = tvEndSize;
    this.tvScreenSize = tvScreenSize;
    this.tvStartSize = tvStartSize;
    this.tvUnitAfter = tvUnitAfter;
    this.tvUnitBefore = tvUnitBefore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container, and the caller must
   * attach getRoot itself.
   */
  @NonNull
  public static ActivityPhotoImproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoImproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attachToParent is true makes inflate return the inflated root rather
    // than the parent, and bind needs that root; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_photo_improve, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, and the lookups run in field order, so if
   * ivReserved and tvCompress are both missing, the exception names the ivReserved id.
   */
  @NonNull
  public static ActivityPhotoImproveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnStart;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.ivReserved;
      AppCompatImageView ivReserved = rootView.findViewById(id);
      if (ivReserved == null) {
        break missingId;
      }

      id = R.id.layoutBar;
      LinearLayout layoutBar = rootView.findViewById(id);
      if (layoutBar == null) {
        break missingId;
      }

      id = R.id.llReserved;
      LinearLayout llReserved = rootView.findViewById(id);
      if (llReserved == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCompress;
      TextView tvCompress = rootView.findViewById(id);
      if (tvCompress == null) {
        break missingId;
      }

      id = R.id.tvEconomize;
      TextView tvEconomize = rootView.findViewById(id);
      if (tvEconomize == null) {
        break missingId;
      }

      id = R.id.tvEndSize;
      SemiBoldTextView tvEndSize = rootView.findViewById(id);
      if (tvEndSize == null) {
        break missingId;
      }

      id = R.id.tvScreenSize;
      TextView tvScreenSize = rootView.findViewById(id);
      if (tvScreenSize == null) {
        break missingId;
      }

      id = R.id.tvStartSize;
      SemiBoldTextView tvStartSize = rootView.findViewById(id);
      if (tvStartSize == null) {
        break missingId;
      }

      // The resource id is tv_unit_after even though the field is tvUnitAfter, so renaming the id
      // in the layout means changing this lookup as well.
      id = R.id.tv_unit_after;
      TextView tvUnitAfter = rootView.findViewById(id);
      if (tvUnitAfter == null) {
        break missingId;
      }

      id = R.id.tv_unit_before;
      TextView tvUnitBefore = rootView.findViewById(id);
      if (tvUnitBefore == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type fails with
      // ClassCastException here, even after every child lookup has succeeded.
      return new ActivityPhotoImproveBinding((LinearLayout) rootView, btnStart, ivReserved,
          layoutBar, llReserved, recyclerView, tvCompress, tvEconomize, tvEndSize, tvScreenSize,
          tvStartSize, tvUnitAfter, tvUnitBefore);
    }
    // Only a break reaches this line, so id still holds the lookup that returned null;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
