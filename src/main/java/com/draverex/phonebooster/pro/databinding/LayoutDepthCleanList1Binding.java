/*
 * Binds the sixteen children of R.layout.layout_depth_clean_list1, a LinearLayout, to typed final
 * fields. Five AppCompatImageView and ProgressBar pairs share prefixes: apk, audio, photo,
 * screenshot and video, each with a Choose image and a Scan bar. Five more images are named icAd,
 * icApk, icDownload, icPhoto and icRam, and ramItemRl is a RelativeLayout. Construction goes only
 * through bind, reached directly or via either inflate overload, so a binding either holds every
 * view or is never created.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutDepthCleanList1Binding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot. bind casts to this type, so the layout's root
   * element must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView apkChoose;

  /**
   * Each *Scan ProgressBar sits beside the *Choose image with the same prefix. Both are separate
   * fields, and each must be present for bind to succeed.
   */
  @NonNull
  public final ProgressBar apkScan;

  @NonNull
  public final AppCompatImageView audioChoose;

  @NonNull
  public final ProgressBar audioScan;

  @NonNull
  public final AppCompatImageView icAd;

  @NonNull
  public final AppCompatImageView icApk;

  @NonNull
  public final AppCompatImageView icDownload;

  @NonNull
  public final AppCompatImageView icPhoto;

  @NonNull
  public final AppCompatImageView icRam;

  @NonNull
  public final AppCompatImageView photoChoose;

  @NonNull
  public final ProgressBar photoScan;

  /**
   * The only RelativeLayout among the children. Its lookup casts to RelativeLayout, so changing
   * its element type in the layout breaks bind with ClassCastException.
   */
  @NonNull
  public final RelativeLayout ramItemRl;

  @NonNull
  public final AppCompatImageView screenshotChoose;

  @NonNull
  public final ProgressBar screenshotScan;

  @NonNull
  public final AppCompatImageView videoChoose;

  @NonNull
  public final ProgressBar videoScan;

  /**
   * The parameter order must match the argument order used in bind. The arguments are all
   * positional, and many share a type, so a swap would still compile but wire the wrong views to
   * fields.
   */
  private LayoutDepthCleanList1Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView apkChoose, @NonNull ProgressBar apkScan,
      @NonNull AppCompatImageView audioChoose, @NonNull ProgressBar audioScan,
      @NonNull AppCompatImageView icAd, @NonNull AppCompatImageView icApk,
      @NonNull AppCompatImageView icDownload, @NonNull AppCompatImageView icPhoto,
      @NonNull AppCompatImageView icRam, @NonNull AppCompatImageView photoChoose,
      @NonNull ProgressBar photoScan, @NonNull RelativeLayout ramItemRl,
      @NonNull AppCompatImageView screenshotChoose, @NonNull ProgressBar screenshotScan,
      @NonNull AppCompatImageView videoChoose, @NonNull ProgressBar videoScan) {
    this.rootView = rootView;
    this.apkChoose = apkChoose;
    this.apkScan = apkScan;
    this.audioChoose = audioChoose;
    this.audioScan = audioScan;
    this.icAd = icAd;
    this.icApk = icApk;
    this.icDownload = icDownload;
    this.icPhoto = icPhoto;
    this.icRam = icRam;
    this.photoChoose = photoChoose;
    this.photoScan = photoScan;
    this.ramItemRl = ramItemRl;
    this.screenshotChoose = screenshotChoose;
    this.screenshotScan = screenshotScan;
    this.videoChoose = videoChoose;
    this.videoScan = videoScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The caller gets a detached LinearLayout and must add
   * getRoot to a container itself.
   */
  @NonNull
  public static LayoutDepthCleanList1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the inflater returns the LinearLayout root instead of parent. Parent
   * is still passed so its layout params apply. The manual addView then attaches the root, so a
   * null parent with attachToParent true throws.
   */
  @NonNull
  public static LayoutDepthCleanList1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_depth_clean_list1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sixteen lookups run in the order the fields are declared, and id is reassigned before each
   * one. Only the first missing view is reported. For example, if ic_photo and video_scan are both
   * absent, the loop passes the seven lookups before ic_photo, breaks there, and the message names
   * ic_photo.
   */
  @NonNull
  public static LayoutDepthCleanList1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return, so control can leave it only with a
    // complete binding or fall through to the exception below.
    missingId: {
      id = R.id.apk_choose;
      AppCompatImageView apkChoose = (AppCompatImageView) rootView.findViewById(id);
      if (apkChoose == null) {
        break missingId;
      }

      id = R.id.apk_scan;
      ProgressBar apkScan = (ProgressBar) rootView.findViewById(id);
      if (apkScan == null) {
        break missingId;
      }

      id = R.id.audio_choose;
      AppCompatImageView audioChoose = (AppCompatImageView) rootView.findViewById(id);
      if (audioChoose == null) {
        break missingId;
      }

      id = R.id.audio_scan;
      ProgressBar audioScan = (ProgressBar) rootView.findViewById(id);
      if (audioScan == null) {
        break missingId;
      }

      id = R.id.ic_ad;
      AppCompatImageView icAd = (AppCompatImageView) rootView.findViewById(id);
      if (icAd == null) {
        break missingId;
      }

      id = R.id.ic_apk;
      AppCompatImageView icApk = (AppCompatImageView) rootView.findViewById(id);
      if (icApk == null) {
        break missingId;
      }

      id = R.id.ic_download;
      AppCompatImageView icDownload = (AppCompatImageView) rootView.findViewById(id);
      if (icDownload == null) {
        break missingId;
      }

      id = R.id.ic_photo;
      AppCompatImageView icPhoto = (AppCompatImageView) rootView.findViewById(id);
      if (icPhoto == null) {
        break missingId;
      }

      id = R.id.ic_ram;
      AppCompatImageView icRam = (AppCompatImageView) rootView.findViewById(id);
      if (icRam == null) {
        break missingId;
      }

      id = R.id.photo_choose;
      AppCompatImageView photoChoose = (AppCompatImageView) rootView.findViewById(id);
      if (photoChoose == null) {
        break missingId;
      }

      id = R.id.photo_scan;
      ProgressBar photoScan = (ProgressBar) rootView.findViewById(id);
      if (photoScan == null) {
        break missingId;
      }

      id = R.id.ram_item_rl;
      RelativeLayout ramItemRl = (RelativeLayout) rootView.findViewById(id);
      if (ramItemRl == null) {
        break missingId;
      }

      id = R.id.screenshot_choose;
      AppCompatImageView screenshotChoose = (AppCompatImageView) rootView.findViewById(id);
      if (screenshotChoose == null) {
        break missingId;
      }

      id = R.id.screenshot_scan;
      ProgressBar screenshotScan = (ProgressBar) rootView.findViewById(id);
      if (screenshotScan == null) {
        break missingId;
      }

      id = R.id.video_choose;
      AppCompatImageView videoChoose = (AppCompatImageView) rootView.findViewById(id);
      if (videoChoose == null) {
        break missingId;
      }

      id = R.id.video_scan;
      ProgressBar videoScan = (ProgressBar) rootView.findViewById(id);
      if (videoScan == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups return non-null, which is what lets every field be
      // declared @NonNull.
      return new LayoutDepthCleanList1Binding((LinearLayout) rootView, apkChoose, apkScan,
          audioChoose, audioScan, icAd, icApk, icDownload, icPhoto, icRam, photoChoose, photoScan,
          ramItemRl, screenshotChoose, screenshotScan, videoChoose, videoScan);
    }
    // The exception is NullPointerException carrying the resource name, such as the
    // package:id/apk_scan form, rather than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
