/*
 * Wraps the inflated key-hint header layout, whose root is a LinearLayout, and keeps direct
 * references to its image, text, switch-note container and top view. The inflate overloads build
 * the view tree and pass its root to bind. Callers with an already inflated root can call bind
 * themselves. bind resolves every required child before the private constructor runs, so an
 * instance never holds a null field.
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

import com.atn.smart.cleanmaster.R;

public final class LayoutNotificationCleanKeyHintHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root: bind fills it by casting the root view rather than
   * looking up an id, so it has no missing-view check.
   */
  @NonNull
  public final LinearLayout heardView;

  @NonNull
  public final AppCompatImageView iv0;

  @NonNull
  public final RelativeLayout lySwitchNote;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final View vTop;

  private LayoutNotificationCleanKeyHintHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout heardView, @NonNull AppCompatImageView iv0,
      @NonNull RelativeLayout lySwitchNote, @NonNull TextView tv0, @NonNull View vTop) {
    this.rootView = rootView;
    this.heardView = heardView;
    this.iv0 = iv0;
    this.lySwitchNote = lySwitchNote;
    this.tv0 = tv0;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationCleanKeyHintHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationCleanKeyHintHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params. The addView
    // below attaches the root. Passing true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_notification_clean_key_hint_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationCleanKeyHintHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once.
      LinearLayout heardView = (LinearLayout) rootView;

      id = R.id.iv_0;
      AppCompatImageView iv0 = rootView.findViewById(id);
      if (iv0 == null) {
        break missingId;
      }

      id = R.id.ly_switch_note;
      RelativeLayout lySwitchNote = rootView.findViewById(id);
      if (lySwitchNote == null) {
        break missingId;
      }

      id = R.id.tv_0;
      TextView tv0 = rootView.findViewById(id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = rootView.findViewById(id);
      if (vTop == null) {
        break missingId;
      }

      return new LayoutNotificationCleanKeyHintHeaderBinding((LinearLayout) rootView, heardView,
          iv0, lySwitchNote, tv0, vTop);
    }
    // id still holds the lookup that failed, so the message names the first missing view in lookup
    // order. For example, a layout lacking both tv_0 and v_top reports tv_0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
