/*
 * Connects the views of the arrange-scan layout to typed fields, so screen code can use them
 * without its own lookups. Both inflate overloads load the layout and pass its root to bind. bind
 * finds each required view by ID and builds the binding, or throws an exception that names the
 * first ID it could not find. The public fields then hold the image, video, voice and file rows,
 * their size labels, the ad frame, the scan animation and the nested empty-view binding, all found
 * under the root that getRoot returns.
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
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.ui.special.arrange.AppSpecialArrangeScanAniView;

/** Binds activity_app_special_arrange_scan; the included empty view is its own binding. */
public final class ActivityAppSpecialArrangeScanBinding implements ViewBinding {
  /**
   * Private and handed out only through getRoot, so it is the same view that bind searched for
   * every other field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewCollectEmptyBinding emptyView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutFile;

  @NonNull
  public final LinearLayout layoutImage;

  @NonNull
  public final LinearLayout layoutImageList;

  @NonNull
  public final LinearLayout layoutVideo;

  @NonNull
  public final LinearLayout layoutVideoList;

  @NonNull
  public final LinearLayout layoutVoice;

  @NonNull
  public final FrameLayout lyAd;

  @NonNull
  public final AppSpecialArrangeScanAniView scanAniView;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvImageSize;

  @NonNull
  public final TextView tvVideoSize;

  @NonNull
  public final TextView tvVoiceSize;

  /**
   * Private: only bind creates instances, after it has found every argument, so each field holds a
   * view as its annotation says.
   */
  private ActivityAppSpecialArrangeScanBinding(@NonNull FrameLayout rootView, @NonNull ViewCollectEmptyBinding emptyView, @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutFile, @NonNull LinearLayout layoutImage, @NonNull LinearLayout layoutImageList, @NonNull LinearLayout layoutVideo, @NonNull LinearLayout layoutVideoList, @NonNull LinearLayout layoutVoice, @NonNull FrameLayout lyAd, @NonNull AppSpecialArrangeScanAniView scanAniView, @NonNull TextView tvFileSize, @NonNull TextView tvImageSize, @NonNull TextView tvVideoSize, @NonNull TextView tvVoiceSize) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.layoutContent = layoutContent;
    this.layoutFile = layoutFile;
    this.layoutImage = layoutImage;
    this.layoutImageList = layoutImageList;
    this.layoutVideo = layoutVideo;
    this.layoutVideoList = layoutVideoList;
    this.layoutVoice = layoutVoice;
    this.lyAd = lyAd;
    this.scanAniView = scanAniView;
    this.tvFileSize = tvFileSize;
    this.tvImageSize = tvImageSize;
    this.tvVideoSize = tvVideoSize;
    this.tvVoiceSize = tvVoiceSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSpecialArrangeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from any container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSpecialArrangeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand afterwards. With true, LayoutInflater
    // would return the parent instead of the layout root, and bind would then search and cast the
    // wrong view. The parent is still passed so that it can generate layout params for the root.
    View root = inflater.inflate(R.layout.activity_app_special_arrange_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSpecialArrangeScanBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails id still holds the missing ID and the message
    // below can name it.
    int id;
    // A labelled block. A missing view breaks out to the error path after the block, and only a
    // full set of views returns from inside it. Views are checked in this order, and the first
    // missing one is the one reported.
    missingId: {
      id = R.id.empty_view;
      View emptyViewRoot = rootView.findViewById(id);
      if (emptyViewRoot == null) {
        break missingId;
      }
      // The included layout is bound by its own binding class, starting from the view found at
      // empty_view.
      ViewCollectEmptyBinding emptyView = ViewCollectEmptyBinding.bind(emptyViewRoot);

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_file;
      LinearLayout layoutFile = rootView.findViewById(id);
      if (layoutFile == null) {
        break missingId;
      }

      id = R.id.layout_image;
      LinearLayout layoutImage = rootView.findViewById(id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_image_list;
      LinearLayout layoutImageList = rootView.findViewById(id);
      if (layoutImageList == null) {
        break missingId;
      }

      id = R.id.layout_video;
      LinearLayout layoutVideo = rootView.findViewById(id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.layout_video_list;
      LinearLayout layoutVideoList = rootView.findViewById(id);
      if (layoutVideoList == null) {
        break missingId;
      }

      id = R.id.layout_voice;
      LinearLayout layoutVoice = rootView.findViewById(id);
      if (layoutVoice == null) {
        break missingId;
      }

      id = R.id.ly_ad;
      FrameLayout lyAd = rootView.findViewById(id);
      if (lyAd == null) {
        break missingId;
      }

      id = R.id.scan_ani_view;
      AppSpecialArrangeScanAniView scanAniView = rootView.findViewById(id);
      if (scanAniView == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_image_size;
      TextView tvImageSize = rootView.findViewById(id);
      if (tvImageSize == null) {
        break missingId;
      }

      id = R.id.tv_video_size;
      TextView tvVideoSize = rootView.findViewById(id);
      if (tvVideoSize == null) {
        break missingId;
      }

      id = R.id.tv_voice_size;
      TextView tvVoiceSize = rootView.findViewById(id);
      if (tvVoiceSize == null) {
        break missingId;
      }

      // The root given to bind must be a FrameLayout; any other view type makes this cast throw
      // ClassCastException, even after every lookup has succeeded.
      return new ActivityAppSpecialArrangeScanBinding((FrameLayout) rootView, emptyView, layoutContent, layoutFile, layoutImage, layoutImageList, layoutVideo, layoutVideoList, layoutVoice, lyAd, scanAniView, tvFileSize, tvImageSize, tvVideoSize, tvVoiceSize);
    }
    // This local has the same name as the label, which Java allows because labels live in a
    // separate namespace. getResourceName gives the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
