/*
 * Binds the splash layout: a ConstraintLayout root holding an image, a progress bar, text views, a
 * divider view, a constraint Group and two ViewStubs. inflate builds the tree and passes its root
 * to bind, which finds each ID in order and throws a NullPointerException naming the first one not
 * found. Because bind searches for the ViewStubs themselves, it has to run before either stub is
 * inflated. An inflated ViewStub removes itself from the hierarchy, so its lookup would then
 * return null.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.atn.smart.cleanmaster.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view; its visibility is applied to
   * the views it references, and bind finds it by ID like the others.
   */
  @NonNull
  public final Group groupProgress;

  @NonNull
  public final AppCompatImageView ivSplash;

  @NonNull
  public final ProgressBar progressBarSplash;

  @NonNull
  public final TextView splashKssLogo;

  @NonNull
  public final SemiBoldTextView tvAppName;

  @NonNull
  public final TextView tvSplashDesc;

  @NonNull
  public final View vDashLine;

  /**
   * Still a placeholder at bind time; inflating it later returns the real view, which this field
   * does not track.
   */
  @NonNull
  public final ViewStub vsBomPb;

  @NonNull
  public final ViewStub vsPrivacyPolicy;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupProgress,
      @NonNull AppCompatImageView ivSplash, @NonNull ProgressBar progressBarSplash,
      @NonNull TextView splashKssLogo, @NonNull SemiBoldTextView tvAppName,
      @NonNull TextView tvSplashDesc, @NonNull View vDashLine, @NonNull ViewStub vsBomPb,
      @NonNull ViewStub vsPrivacyPolicy) {
    this.rootView = rootView;
    this.groupProgress = groupProgress;
    this.ivSplash = ivSplash;
    this.progressBarSplash = progressBarSplash;
    this.splashKssLogo = splashKssLogo;
    this.tvAppName = tvAppName;
    this.tvSplashDesc = tvSplashDesc;
    this.vDashLine = vDashLine;
    this.vsBomPb = vsBomPb;
    this.vsPrivacyPolicy = vsPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView, so the inflater uses parent only for layout parameters,
    // and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_progress;
      Group groupProgress = (Group) rootView.findViewById(id);
      if (groupProgress == null) {
        break missingId;
      }

      id = R.id.iv_splash;
      AppCompatImageView ivSplash = (AppCompatImageView) rootView.findViewById(id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.progressBar_splash;
      ProgressBar progressBarSplash = (ProgressBar) rootView.findViewById(id);
      if (progressBarSplash == null) {
        break missingId;
      }

      id = R.id.splash_kss_logo;
      TextView splashKssLogo = (TextView) rootView.findViewById(id);
      if (splashKssLogo == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      SemiBoldTextView tvAppName = (SemiBoldTextView) rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_splash_desc;
      TextView tvSplashDesc = (TextView) rootView.findViewById(id);
      if (tvSplashDesc == null) {
        break missingId;
      }

      id = R.id.v_dash_line;
      // No cast, so a view of any type with this ID is accepted.
      View vDashLine = rootView.findViewById(id);
      if (vDashLine == null) {
        break missingId;
      }

      id = R.id.vs_bom_pb;
      ViewStub vsBomPb = (ViewStub) rootView.findViewById(id);
      if (vsBomPb == null) {
        break missingId;
      }

      id = R.id.vs_privacy_policy;
      ViewStub vsPrivacyPolicy = (ViewStub) rootView.findViewById(id);
      if (vsPrivacyPolicy == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after every child has been found.
      return new ActivitySplashBinding((ConstraintLayout) rootView, groupProgress, ivSplash,
          progressBarSplash, splashKssLogo, tvAppName, tvSplashDesc, vDashLine, vsBomPb,
          vsPrivacyPolicy);
    }
    // The message names the failing ID, for example vs_privacy_policy when that stub was inflated
    // before bind ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
