/*
 * Gives typed access to the dialog_imageclean_file_delete layout: a FanFastAnimView, a cancel
 * TextView, a SemiBoldTextView and two further TextViews under a RelativeLayout root. Both inflate
 * overloads delegate to bind, which requires all five children to exist before constructing the
 * holder. Unlike sibling bindings, no field aliases the root; the root is reachable only through
 * getRoot.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.draverex.phonebooster.pro.widget.FanFastAnimView;
import com.atn.smart.cleanmaster.R;

public final class DialogImagecleanFileDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FanFastAnimView animView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final SemiBoldTextView tvDeleteum;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTotalNum;

  private DialogImagecleanFileDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull FanFastAnimView animView, @NonNull TextView btnCancel,
      @NonNull SemiBoldTextView tvDeleteum, @NonNull TextView tvDesc, @NonNull TextView tvTotalNum) {
    this.rootView = rootView;
    this.animView = animView;
    this.btnCancel = btnCancel;
    this.tvDeleteum = tvDeleteum;
    this.tvDesc = tvDesc;
    this.tvTotalNum = tvTotalNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImagecleanFileDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagecleanFileDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching, if asked, is a separate addView
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_imageclean_file_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagecleanFileDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Each child is looked up under the root and checked for null before the next; the first miss
    // exits the block with id naming that child.
    missingId: {
      id = R.id.animView;
      FanFastAnimView animView = (FanFastAnimView) rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvDeleteum;
      // The result is cast to SemiBoldTextView, so a view with this ID of a different class fails
      // with ClassCastException instead of the missing-view error.
      SemiBoldTextView tvDeleteum = (SemiBoldTextView) rootView.findViewById(id);
      if (tvDeleteum == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTotalNum;
      TextView tvTotalNum = (TextView) rootView.findViewById(id);
      if (tvTotalNum == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; getRoot relies on that type.
      return new DialogImagecleanFileDeleteBinding((RelativeLayout) rootView, animView, btnCancel,
          tvDeleteum, tvDesc, tvTotalNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Turns the numeric ID into its resource name so the failure identifies which view the layout
    // lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
