/*
 * Binds the view_vip_empty layout, whose ConstraintLayout root contains a restart TextView, a
 * content text and an icon. bind looks up those three by id and reuses the root itself as
 * rlRestart, so getRoot() and rlRestart return the same object.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ViewVipEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRestart;

  /**
   * Not a separate child: bind assigns the root view here, so changes made through it affect the
   * whole layout.
   */
  @NonNull
  public final ConstraintLayout rlRestart;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatImageView wifiIcon;

  private ViewVipEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRestart,
      @NonNull ConstraintLayout rlRestart, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatImageView wifiIcon) {
    this.rootView = rootView;
    this.btnRestart = btnRestart;
    this.rlRestart = rlRestart;
    this.tvContent = tvContent;
    this.wifiIcon = wifiIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_vip_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipEmptyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // btn_restart is checked before the cast below, so a root that lacks this child reports the
      // missing id rather than failing on the cast.
      id = R.id.btn_restart;
      TextView btnRestart = rootView.findViewById(id);
      if (btnRestart == null) {
        break missingId;
      }

      // The root's own id is never looked up. The cast alone assumes the root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      ConstraintLayout rlRestart = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.wifi_icon;
      AppCompatImageView wifiIcon = rootView.findViewById(id);
      if (wifiIcon == null) {
        break missingId;
      }

      return new ViewVipEmptyBinding((ConstraintLayout) rootView, btnRestart, rlRestart, tvContent,
          wifiIcon);
    }
    // id holds whichever of btn_restart, tv_content or wifi_icon was tried last, so the message
    // names the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
