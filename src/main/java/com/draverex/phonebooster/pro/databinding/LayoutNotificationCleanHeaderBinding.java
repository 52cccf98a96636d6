/*
 * Binds a layout rooted in a FrameLayout to fields for a SwitchCompat, a LinearLayout, a TextView
 * and the root. inflate hands the inflated tree to bind, which finds cb_notification,
 * ly_switch_note and note_title by id in that order. bind builds the binding only when all three
 * are found and otherwise throws a NullPointerException that names the first missing one.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutNotificationCleanHeaderBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchCompat cbNotification;

  /**
   * heardView is not a child: bind assigns the root itself, so heardView and getRoot() are the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout heardView;

  @NonNull
  public final LinearLayout lySwitchNote;

  @NonNull
  public final TextView noteTitle;

  private LayoutNotificationCleanHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat cbNotification, @NonNull FrameLayout heardView,
      @NonNull LinearLayout lySwitchNote, @NonNull TextView noteTitle) {
    this.rootView = rootView;
    this.cbNotification = cbNotification;
    this.heardView = heardView;
    this.lySwitchNote = lySwitchNote;
    this.noteTitle = noteTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationCleanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationCleanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never passed to the inflater; when attachToParent is true the root is added
    // through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_notification_clean_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationCleanHeaderBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // The resource ids use underscore names while the fields use camel case; the error message
      // reports the resource name form.
      id = R.id.cb_notification;
      SwitchCompat cbNotification = (SwitchCompat) rootView.findViewById(id);
      if (cbNotification == null) {
        break missingId;
      }

      FrameLayout heardView = (FrameLayout) rootView;

      id = R.id.ly_switch_note;
      LinearLayout lySwitchNote = (LinearLayout) rootView.findViewById(id);
      if (lySwitchNote == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = (TextView) rootView.findViewById(id);
      if (noteTitle == null) {
        break missingId;
      }

      return new LayoutNotificationCleanHeaderBinding((FrameLayout) rootView, cbNotification,
          heardView, lySwitchNote, noteTitle);
    }
    // If cb_notification is found but ly_switch_note is not, id holds R.id.ly_switch_note here and
    // the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
