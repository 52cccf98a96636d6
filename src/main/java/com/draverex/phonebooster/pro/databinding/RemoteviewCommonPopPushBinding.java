/*
 * Binds the remoteview_common_pop_push layout, a FrameLayout root that holds an icon, a close
 * image and three text views. inflate builds the tree and passes it to bind. bind looks up each
 * child by id, reuses the root itself as layoutMain, and throws NullPointerException naming the
 * first id not found. The title view's id is taken from org.acra's R class rather than the app's
 * own R.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class RemoteviewCommonPopPushBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot and also stored as layoutMain.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconRes;

  @NonNull
  public final ImageView imgClose;

  /**
   * Not found by id: bind assigns the root view here, so layoutMain and getRoot() are the same
   * object.
   */
  @NonNull
  public final FrameLayout layoutMain;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txvInfo;

  @NonNull
  public final TextView txvTime;

  private RemoteviewCommonPopPushBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconRes, @NonNull ImageView imgClose, @NonNull FrameLayout layoutMain,
      @NonNull TextView title, @NonNull TextView txvInfo, @NonNull TextView txvTime) {
    this.rootView = rootView;
    this.iconRes = iconRes;
    this.imgClose = imgClose;
    this.layoutMain = layoutMain;
    this.title = title;
    this.txvInfo = txvInfo;
    this.txvTime = txvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteviewCommonPopPushBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteviewCommonPopPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attachToParent with a
    // null parent fails in addView below.
    View root = inflater.inflate(R.layout.remoteview_common_pop_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteviewCommonPopPushBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookup order is iconRes, imgClose, title, txvInfo, txvTime, and the first missing one is the
    // one named.
    missingId: {
      id = R.id.iconRes;
      ImageView iconRes = rootView.findViewById(id);
      if (iconRes == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      // Cast instead of lookup: a root that is not a FrameLayout throws ClassCastException here,
      // before title and the later views are searched.
      FrameLayout layoutMain = (FrameLayout) rootView;

      // The id constant comes from org.acra.R, not the app's R, but a missing view is reported by
      // its resource name the same way.
      id = org.acra.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txvInfo;
      TextView txvInfo = rootView.findViewById(id);
      if (txvInfo == null) {
        break missingId;
      }

      id = R.id.txvTime;
      TextView txvTime = rootView.findViewById(id);
      if (txvTime == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new RemoteviewCommonPopPushBinding((FrameLayout) rootView, iconRes, imgClose,
          layoutMain, title, txvInfo, txvTime);
    }
    // Reached only through a break, when id holds the constant of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
