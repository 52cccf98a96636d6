/*
 * Holds typed references to the image viewer layout's views, so callers never call findViewById
 * themselves. An instance comes from inflate, which builds the view tree and hands its root to
 * bind, or from bind directly on a tree the caller already has. bind looks up all fifteen child
 * views in a fixed order and builds the object only when every one is present. The first absent
 * view aborts with an exception naming its resource. All fields are final and are set once in the
 * private constructor, so an instance always reflects the single tree it was bound from.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityAppSpecialImageViewerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout bottomDelBar;

  @NonNull
  public final TextView btnBottomDel;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final AppCompatTextView btnSend;

  @NonNull
  public final AppCompatImageView funcBtn;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final AppCompatSeekBar progress;

  @NonNull
  public final TextView progressTime;

  @NonNull
  public final TextView progressTimeTotal;

  @NonNull
  public final TextView tvDecs;

  @NonNull
  public final LinearLayout videoProgress;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so the only way to get an instance is through bind, which ensures every argument was
   * found in the same tree.
   */
  private ActivityAppSpecialImageViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout bottomDelBar,
      @NonNull TextView btnBottomDel, @NonNull AppCompatTextView btnDelete,
      @NonNull AppCompatTextView btnSave, @NonNull AppCompatTextView btnSend,
      @NonNull AppCompatImageView funcBtn, @NonNull AppCompatImageView image,
      @NonNull LinearLayout llBottom, @NonNull AppCompatSeekBar progress,
      @NonNull TextView progressTime, @NonNull TextView progressTimeTotal,
      @NonNull TextView tvDecs, @NonNull LinearLayout videoProgress, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomDelBar = bottomDelBar;
    this.btnBottomDel = btnBottomDel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnSend = btnSend;
    this.funcBtn = funcBtn;
    this.image = image;
    this.llBottom = llBottom;
    this.progress = progress;
    this.progressTime = progressTime;
    this.progressTimeTotal = progressTimeTotal;
    this.tvDecs = tvDecs;
    this.videoProgress = videoProgress;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSpecialImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSpecialImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, is used only so the inflater can
    // generate matching layout params. Attaching is done by hand below, because inflating with
    // true would return the parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_app_special_image_viewer, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSpecialImageViewerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup sits inside this labeled block. A null result breaks out, which skips the
    // constructor and leaves id set to the view that was missing.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomDelBar;
      LinearLayout bottomDelBar = rootView.findViewById(id);
      if (bottomDelBar == null) {
        break missingId;
      }

      id = R.id.btnBottomDel;
      TextView btnBottomDel = rootView.findViewById(id);
      if (btnBottomDel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatTextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatTextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_send;
      AppCompatTextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.funcBtn;
      AppCompatImageView funcBtn = rootView.findViewById(id);
      if (funcBtn == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatSeekBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressTime;
      TextView progressTime = rootView.findViewById(id);
      if (progressTime == null) {
        break missingId;
      }

      id = R.id.progressTimeTotal;
      TextView progressTimeTotal = rootView.findViewById(id);
      if (progressTimeTotal == null) {
        break missingId;
      }

      id = R.id.tvDecs;
      TextView tvDecs = rootView.findViewById(id);
      if (tvDecs == null) {
        break missingId;
      }

      id = R.id.videoProgress;
      LinearLayout videoProgress = rootView.findViewById(id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast assumes the layout root is a
      // RelativeLayout; any other root type fails here with ClassCastException instead of the
      // missing-view error.
      return new ActivityAppSpecialImageViewerBinding((RelativeLayout) rootView, bottomBar,
          bottomDelBar, btnBottomDel, btnDelete, btnSave, btnSend, funcBtn, image, llBottom,
          progress, progressTime, progressTimeTotal, tvDecs, videoProgress, videoView);
    }
    // Example: if btn_save is absent, id still holds R.id.btn_save from its last assignment.
    // getResourceName turns it into a name of the form package:id/btn_save for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
