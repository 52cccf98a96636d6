/*
 * Binds the views of the uninstall reminder layout resource to typed fields. inflate creates the
 * tree and passes its root to bind. bind looks up each required child by ID and returns a
 * populated instance, or throws naming the first ID it could not find. Unlike the other fields,
 * remindNotificationLayout is the root view itself, not a lookup result.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

/**
 * The root here is a LinearLayout, so getRoot returns that type and bind casts the root to it.
 */
public final class ActivityUninstallReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgAppUninstall;

  @NonNull
  public final AppCompatImageView imgUninstallClean;

  @NonNull
  public final RelativeLayout installLayoutTopbar;

  /**
   * Same object as rootView; bind fills it from the root without an ID lookup.
   */
  @NonNull
  public final LinearLayout remindNotificationLayout;

  @NonNull
  public final TextView tvUninstallLeftaction;

  @NonNull
  public final TextView tvUninstallReminder;

  /**
   * Declared as Button, so the view with this ID must be a Button or a subclass, since the generic
   * findViewById call in bind casts to that type.
   */
  @NonNull
  public final Button tvUninstallRightaction;

  private ActivityUninstallReminderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgAppUninstall, @NonNull AppCompatImageView imgUninstallClean,
      @NonNull RelativeLayout installLayoutTopbar, @NonNull LinearLayout remindNotificationLayout,
      @NonNull TextView tvUninstallLeftaction, @NonNull TextView tvUninstallReminder,
      @NonNull Button tvUninstallRightaction) {
    this.rootView = rootView;
    this.imgAppUninstall = imgAppUninstall;
    this.imgUninstallClean = imgUninstallClean;
    this.installLayoutTopbar = installLayoutTopbar;
    this.remindNotificationLayout = remindNotificationLayout;
    this.tvUninstallLeftaction = tvUninstallLeftaction;
    this.tvUninstallReminder = tvUninstallReminder;
    this.tvUninstallRightaction = tvUninstallRightaction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUninstallReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind sees the layout's own root; parent must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_uninstall_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUninstallReminderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the search.
    int id;
    missingId: {
      id = R.id.img_app_uninstall;
      AppCompatImageView imgAppUninstall = rootView.findViewById(id);
      if (imgAppUninstall == null) {
        break missingId;
      }

      id = R.id.img_uninstall_clean;
      AppCompatImageView imgUninstallClean = rootView.findViewById(id);
      if (imgUninstallClean == null) {
        break missingId;
      }

      id = R.id.install_layout_topbar;
      RelativeLayout installLayoutTopbar = rootView.findViewById(id);
      if (installLayoutTopbar == null) {
        break missingId;
      }

      // No lookup here: the root is cast to LinearLayout, which throws a ClassCastException for a
      // root of another type after the first three lookups have passed.
      LinearLayout remindNotificationLayout = (LinearLayout) rootView;

      id = R.id.tv_uninstall_leftaction;
      TextView tvUninstallLeftaction = rootView.findViewById(id);
      if (tvUninstallLeftaction == null) {
        break missingId;
      }

      id = R.id.tv_uninstall_reminder;
      TextView tvUninstallReminder = rootView.findViewById(id);
      if (tvUninstallReminder == null) {
        break missingId;
      }

      id = R.id.tv_uninstall_rightaction;
      Button tvUninstallRightaction = rootView.findViewById(id);
      if (tvUninstallRightaction == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root goes in twice, as rootView and as
      // remindNotificationLayout.
      return new ActivityUninstallReminderBinding((LinearLayout) rootView, imgAppUninstall,
          imgUninstallClean, installLayoutTopbar, remindNotificationLayout, tvUninstallLeftaction,
          tvUninstallReminder, tvUninstallRightaction);
    }
    // Only reached through a break, so id holds the failed ID, for example
    // R.id.tv_uninstall_reminder when only that view is missing, and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
