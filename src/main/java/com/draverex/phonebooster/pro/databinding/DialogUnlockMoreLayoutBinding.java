/*
 * Binds the views of the dialog_unlock_more_layout resource to typed fields. Either inflate
 * overload builds the view tree and passes its root to bind, which looks up each required child by
 * id and throws if one is missing. The finished instance holds the root and the children in final
 * fields set once by the private constructor.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogUnlockMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView hideUnlockTrail;

  @NonNull
  public final FrameLayout rl;

  @NonNull
  public final TextView switchUnlock;

  private DialogUnlockMoreLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView forgetPassword, @NonNull TextView hideUnlockTrail,
      @NonNull FrameLayout rl, @NonNull TextView switchUnlock) {
    this.rootView = rootView;
    this.forgetPassword = forgetPassword;
    this.hideUnlockTrail = hideUnlockTrail;
    this.rl = rl;
    this.switchUnlock = switchUnlock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes LayoutInflater return the layout's own root rather
    // than the parent, which is the view bind needs, while a non-null parent still supplies layout
    // params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_unlock_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, so after a break it names the first missing view:
    // with hide_unlock_trail absent, the message ends with that id's package:type/entry name.
    missingId: {
      id = R.id.forget_password;
      TextView forgetPassword = (TextView) rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.hide_unlock_trail;
      TextView hideUnlockTrail = (TextView) rootView.findViewById(id);
      if (hideUnlockTrail == null) {
        break missingId;
      }

      // rl is the root itself, cast rather than searched, so a root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout rl = (FrameLayout) rootView;

      id = R.id.switch_unlock;
      TextView switchUnlock = (TextView) rootView.findViewById(id);
      if (switchUnlock == null) {
        break missingId;
      }

      return new DialogUnlockMoreLayoutBinding((FrameLayout) rootView, forgetPassword,
          hideUnlockTrail, rl, switchUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
