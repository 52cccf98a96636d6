/*
 * Binds view_toast_feedback, a LinearLayout root holding the tip icon ivTip and the text view
 * tvMessage. inflate builds the tree and calls bind. bind finds ivTip and then tvMessage by id
 * before creating the binding, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ViewToastFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the ivTip id under the root. bind checks it first, so a tree lacking both views
   * reports ivTip.
   */
  @NonNull
  public final AppCompatImageView ivTip;

  /**
   * 消息文本
   */
  @NonNull
  public final TextView tvMessage;

  private ViewToastFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivTip, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params during inflation. Attaching happens by the addView
    // below when requested, and a null parent there throws.
    View root = inflater.inflate(R.layout.view_toast_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivTip;
      AppCompatImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a root of another
      // type fails with ClassCastException rather than a missing-id message.
      return new ViewToastFeedbackBinding((LinearLayout) rootView, ivTip, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
