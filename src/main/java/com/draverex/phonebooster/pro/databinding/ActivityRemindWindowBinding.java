/*
 * Exposes the views of the activity_remind_window layout as typed fields: an icon, a background
 * LinearLayout, a Button, a close TextView, a reminder image and a reminder text. Either inflate
 * overload builds the tree and passes its root to bind, which resolves each child and returns an
 * instance whose fields stay fixed.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityRemindWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout notificationBackground;

  @NonNull
  public final Button reminderButton;

  @NonNull
  public final TextView reminderClose;

  @NonNull
  public final AppCompatImageView reminderImage;

  @NonNull
  public final TextView reminderText;

  /**
   * Every argument comes from bind after its null check, so the public fields are never null.
   */
  private ActivityRemindWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout notificationBackground, @NonNull Button reminderButton,
      @NonNull TextView reminderClose, @NonNull AppCompatImageView reminderImage,
      @NonNull TextView reminderText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.notificationBackground = notificationBackground;
    this.reminderButton = reminderButton;
    this.reminderClose = reminderClose;
    this.reminderImage = reminderImage;
    this.reminderText = reminderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the result has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from parent
    // while keeping the return value the root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_remind_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindWindowBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in a fixed order, ivIcon first. The first null breaks out with id still
    // holding its resource id, so only that view is reported and the rest are skipped.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // This id comes from org.acra.R rather than the app's R class; the lookup succeeds only if
      // that value equals the id in the inflated layout.
      id = org.acra.R.id.notification_background;
      LinearLayout notificationBackground = rootView.findViewById(id);
      if (notificationBackground == null) {
        break missingId;
      }

      id = R.id.reminder_button;
      Button reminderButton = rootView.findViewById(id);
      if (reminderButton == null) {
        break missingId;
      }

      id = R.id.reminder_close;
      TextView reminderClose = rootView.findViewById(id);
      if (reminderClose == null) {
        break missingId;
      }

      id = R.id.reminder_image;
      AppCompatImageView reminderImage = rootView.findViewById(id);
      if (reminderImage == null) {
        break missingId;
      }

      id = R.id.reminder_text;
      TextView reminderText = rootView.findViewById(id);
      if (reminderText == null) {
        break missingId;
      }

      return new ActivityRemindWindowBinding((LinearLayout) rootView, ivIcon, notificationBackground,
          reminderButton, reminderClose, reminderImage, reminderText);
    }
    // getResourceName turns the int id into a readable name, such as one ending in
    // id/reminder_button, and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
