/*
 * Wires the activity_charging_improver layout to typed fields for its LinearLayout root and eight
 * children: three AppCompatImageViews, a Button, two TextViews, a MyProgressBar and a LoadingView.
 * Both inflate overloads create the tree and end in bind, which callers may also use directly on a
 * tree they inflated themselves. bind resolves the eight IDs one after another and builds the
 * binding only when all are present. On the first miss it throws a NullPointerException that
 * carries the resource name of that ID.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.LoadingView;
import com.draverex.phonebooster.pro.notification.ui.widget.MyProgressBar;
import com.atn.smart.cleanmaster.R;

public final class ActivityChargingImproverBinding implements ViewBinding {
  /**
   * Root of the bound tree; holds the same object bind received and is read through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other public fields, guaranteed non-null because bind refuses to construct the
   * binding when any lookup returns null.
   */
  @NonNull
  public final AppCompatImageView chargingImproverAppIcon;

  @NonNull
  public final AppCompatImageView chargingImproverImage;

  @NonNull
  public final Button chargingImproverImprover;

  @NonNull
  public final TextView chargingImproverLater;

  @NonNull
  public final MyProgressBar chargingImproverProgressbar;

  @NonNull
  public final AppCompatImageView chargingImproverSetting;

  @NonNull
  public final TextView chargingImproverText;

  @NonNull
  public final LoadingView lottieAnimLoading;

  /**
   * Private; bind is the only caller and passes arguments in field order, so adding a view means
   * updating the fields, this signature and the final call in bind together.
   */
  private ActivityChargingImproverBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView chargingImproverAppIcon,
      @NonNull AppCompatImageView chargingImproverImage,
      @NonNull Button chargingImproverImprover, @NonNull TextView chargingImproverLater,
      @NonNull MyProgressBar chargingImproverProgressbar,
      @NonNull AppCompatImageView chargingImproverSetting, @NonNull TextView chargingImproverText,
      @NonNull LoadingView lottieAnimLoading) {
    this.rootView = rootView;
    this.chargingImproverAppIcon = chargingImproverAppIcon;
    this.chargingImproverImage = chargingImproverImage;
    this.chargingImproverImprover = chargingImproverImprover;
    this.chargingImproverLater = chargingImproverLater;
    this.chargingImproverProgressbar = chargingImproverProgressbar;
    this.chargingImproverSetting = chargingImproverSetting;
    this.chargingImproverText = chargingImproverText;
    this.lottieAnimLoading = lottieAnimLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment; the returned root has no layout params
   * from a container.
   */
  @NonNull
  public static ActivityChargingImproverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargingImproverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent instead of the layout root. The
    // parent, if any, only shapes the layout params, and attachment is done by hand below.
    View root = inflater.inflate(R.layout.activity_charging_improver, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargingImproverBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id before calling findViewById, so a break leaves id naming the view that
    // was not found. For example, if the first four views resolve but
    // charging_improver_progressbar does not, the message names it and the last three lookups are
    // skipped.
    missingId: {
      id = R.id.charging_improver_app_icon;
      AppCompatImageView chargingImproverAppIcon = rootView.findViewById(id);
      if (chargingImproverAppIcon == null) {
        break missingId;
      }

      id = R.id.charging_improver_image;
      AppCompatImageView chargingImproverImage = rootView.findViewById(id);
      if (chargingImproverImage == null) {
        break missingId;
      }

      id = R.id.charging_improver_improver;
      Button chargingImproverImprover = rootView.findViewById(id);
      if (chargingImproverImprover == null) {
        break missingId;
      }

      id = R.id.charging_improver_later;
      TextView chargingImproverLater = rootView.findViewById(id);
      if (chargingImproverLater == null) {
        break missingId;
      }

      id = R.id.charging_improver_progressbar;
      // findViewById is generic, so the result is cast to MyProgressBar here; a view with this ID
      // of another class throws ClassCastException rather than taking the missing-view path.
      MyProgressBar chargingImproverProgressbar = rootView.findViewById(id);
      if (chargingImproverProgressbar == null) {
        break missingId;
      }

      id = R.id.charging_improver_setting;
      AppCompatImageView chargingImproverSetting = rootView.findViewById(id);
      if (chargingImproverSetting == null) {
        break missingId;
      }

      id = R.id.charging_improver_text;
      TextView chargingImproverText = rootView.findViewById(id);
      if (chargingImproverText == null) {
        break missingId;
      }

      id = R.id.lottie_anim_loading;
      // The same typed cast applies: the view with this ID must be a LoadingView.
      LoadingView lottieAnimLoading = rootView.findViewById(id);
      if (lottieAnimLoading == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this is reached only after
      // all eight lookups succeed.
      return new ActivityChargingImproverBinding((LinearLayout) rootView, chargingImproverAppIcon,
          chargingImproverImage, chargingImproverImprover, chargingImproverLater,
          chargingImproverProgressbar, chargingImproverSetting, chargingImproverText,
          lottieAnimLoading);
    }
    // getResourceName yields the package:type/entry form of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
