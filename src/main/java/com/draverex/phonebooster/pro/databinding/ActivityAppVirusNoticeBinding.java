/*
 * Binds the virus notice layout: an app icon, a close button, a description area and cancel and
 * clean actions under a FrameLayout root. Construction goes through inflate, which builds the
 * tree, and bind, which resolves ten children by id in order and throws on the first absent one,
 * naming its resource. One field, layoutMain, is not looked up at all but is the root view itself.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityAppVirusNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivApp;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Same object as the root returned by getRoot. bind sets it from the root rather than finding it
   * by id.
   */
  @NonNull
  public final FrameLayout layoutMain;

  @NonNull
  public final LinearLayout llAppDesc;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvDescSubTitle;

  @NonNull
  public final TextView tvDescTitle;

  @NonNull
  public final TextView tvVirusDesc;

  @NonNull
  public final TextView tvVirusName;

  private ActivityAppVirusNoticeBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivApp, @NonNull AppCompatImageView ivClose,
      @NonNull FrameLayout layoutMain, @NonNull LinearLayout llAppDesc, @NonNull LinearLayout title,
      @NonNull TextView tvCancel, @NonNull TextView tvClean, @NonNull TextView tvDescSubTitle,
      @NonNull TextView tvDescTitle, @NonNull TextView tvVirusDesc, @NonNull TextView tvVirusName) {
    this.rootView = rootView;
    this.ivApp = ivApp;
    this.ivClose = ivClose;
    this.layoutMain = layoutMain;
    this.llAppDesc = llAppDesc;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvClean = tvClean;
    this.tvDescSubTitle = tvDescSubTitle;
    this.tvDescTitle = tvDescTitle;
    this.tvVirusDesc = tvVirusDesc;
    this.tvVirusName = tvVirusName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppVirusNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppVirusNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_app_virus_notice, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppVirusNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor and falls through to the error report with
    // id set to the failed lookup.
    missingId: {
      id = R.id.iv_app;
      AppCompatImageView ivApp = rootView.findViewById(id);
      if (ivApp == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself serves as layoutMain, so id is not
      // updated and a failure can never be reported against it. The cast throws ClassCastException
      // if the root is not a FrameLayout.
      FrameLayout layoutMain = (FrameLayout) rootView;

      id = R.id.ll_app_desc;
      LinearLayout llAppDesc = rootView.findViewById(id);
      if (llAppDesc == null) {
        break missingId;
      }

      id = org.acra.R.id.title;
      // Assigned to a LinearLayout, so the view carrying this id must be a LinearLayout or a
      // subclass, or the assignment throws ClassCastException.
      LinearLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      TextView tvClean = rootView.findViewById(id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_desc_sub_title;
      TextView tvDescSubTitle = rootView.findViewById(id);
      if (tvDescSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc_title;
      TextView tvDescTitle = rootView.findViewById(id);
      if (tvDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_virus_desc;
      TextView tvVirusDesc = rootView.findViewById(id);
      if (tvVirusDesc == null) {
        break missingId;
      }

      id = R.id.tv_virus_name;
      TextView tvVirusName = rootView.findViewById(id);
      if (tvVirusName == null) {
        break missingId;
      }

      // The root is passed both as rootView and, through layoutMain, as a field, so both refer to
      // one view.
      return new ActivityAppVirusNoticeBinding((FrameLayout) rootView, ivApp, ivClose, layoutMain,
          llAppDesc, title, tvCancel, tvClean, tvDescSubTitle, tvDescTitle, tvVirusDesc,
          tvVirusName);
    }
    // id is the last one tried. For example, if tv_clean is missing, the message names tv_clean
    // even though the views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
