/*
 * Wraps the notification guide layout, whose root is a LinearLayout, exposing two image views,
 * three text views and two LinearLayouts, one of which is the root itself. Both inflate overloads
 * create the view tree from the layout resource and hand the root to bind. bind checks each
 * required child id in a fixed order and builds the instance only when all are present. Because of
 * this, every public field is set once in the constructor and is non-null afterwards.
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

public final class LayoutNotificationGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot. The same object is also stored in llPermissionCard3.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivNotification;

  @NonNull
  public final AppCompatImageView ivNotificationStep;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llPermissionCard3;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvNotificationBtn;

  @NonNull
  public final TextView tvNotificationTitle;

  private LayoutNotificationGuideBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivNotification, @NonNull AppCompatImageView ivNotificationStep,
      @NonNull LinearLayout llNotification, @NonNull LinearLayout llPermissionCard3,
      @NonNull TextView tvNotification, @NonNull TextView tvNotificationBtn,
      @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.ivNotification = ivNotification;
    this.ivNotificationStep = ivNotificationStep;
    this.llNotification = llNotification;
    this.llPermissionCard3 = llPermissionCard3;
    this.tvNotification = tvNotification;
    this.tvNotificationBtn = tvNotificationBtn;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree that a caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching. Attachment happens
    // only through addView below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_notification_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationGuideBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // findViewById also tests the root view itself. Its generic result is cast on assignment, so
      // a view of another class under this id throws ClassCastException instead of breaking out.
      id = R.id.iv_notification;
      AppCompatImageView ivNotification = rootView.findViewById(id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.iv_notification_step;
      AppCompatImageView ivNotificationStep = rootView.findViewById(id);
      if (ivNotificationStep == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = rootView.findViewById(id);
      if (llNotification == null) {
        break missingId;
      }

      // The root doubles as this field and needs no lookup. Because the cast sits after three
      // lookups, a root that is not a LinearLayout only surfaces once those three views are found.
      LinearLayout llPermissionCard3 = (LinearLayout) rootView;

      id = R.id.tv_notification;
      TextView tvNotification = rootView.findViewById(id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_notification_btn;
      TextView tvNotificationBtn = rootView.findViewById(id);
      if (tvNotificationBtn == null) {
        break missingId;
      }

      id = R.id.tv_notification_title;
      TextView tvNotificationTitle = rootView.findViewById(id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      return new LayoutNotificationGuideBinding((LinearLayout) rootView, ivNotification,
          ivNotificationStep, llNotification, llPermissionCard3, tvNotification, tvNotificationBtn,
          tvNotificationTitle);
    }
    // getResourceName gives the full name in package:type/entry form, so the message identifies
    // the exact layout id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
