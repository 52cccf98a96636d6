/*
 * Binds the activity_remind_window_2 layout to typed fields under a LinearLayout root: a
 * background container, a button text, close and image icons, a reminder text and a content text.
 * The inflate overloads create the tree and pass its root to bind, which resolves every child once
 * and throws, naming the first one absent. Lookup ids come from two R classes, and each must equal
 * the id stored in the inflated layout for findViewById to succeed.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import org.acra.R;

public final class ActivityRemindWindow2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout notificationBackground;

  @NonNull
  public final TextView reminderButton;

  @NonNull
  public final AppCompatImageView reminderClose;

  @NonNull
  public final AppCompatImageView reminderImage;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final TextView tvContent;

  /**
   * Only bind calls this, after every view has been checked non-null.
   */
  private ActivityRemindWindow2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout notificationBackground, @NonNull TextView reminderButton,
      @NonNull AppCompatImageView reminderClose, @NonNull AppCompatImageView reminderImage,
      @NonNull TextView reminderText, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.notificationBackground = notificationBackground;
    this.reminderButton = reminderButton;
    this.reminderClose = reminderClose;
    this.reminderImage = reminderImage;
    this.reminderText = reminderText;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindWindow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindWindow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout root, not the parent. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(com.atn.smart.cleanmaster.R.layout.activity_remind_window_2, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindWindow2Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that after a break it names the view that was not
    // found. With a layout lacking reminder_close, for example, the message carries that id's
    // resource name, and reminder_image onward are never searched.
    missingId: {
      id = R.id.notification_background;
      RelativeLayout notificationBackground = rootView.findViewById(id);
      if (notificationBackground == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.reminder_button;
      TextView reminderButton = rootView.findViewById(id);
      if (reminderButton == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.reminder_close;
      AppCompatImageView reminderClose = rootView.findViewById(id);
      if (reminderClose == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.reminder_image;
      AppCompatImageView reminderImage = rootView.findViewById(id);
      if (reminderImage == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.reminder_text;
      TextView reminderText = rootView.findViewById(id);
      if (reminderText == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // all six lookups succeed.
      return new ActivityRemindWindow2Binding((LinearLayout) rootView, notificationBackground,
          reminderButton, reminderClose, reminderImage, reminderText, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
