/*
 * Wraps the inflated settings view tree, finding each required child view once and exposing it as
 * a final field so callers avoid repeated lookups. Both inflate overloads build the tree and pass
 * its root to bind. Callers can also hand an already inflated root straight to bind. bind searches
 * for every ID in a fixed order, and the first lookup that returns null stops construction with an
 * exception naming that ID. The root must be a ScrollView, because bind casts it rather than
 * looking it up, and it also serves as the scrollView field.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, whose return type is narrowed from View
   * to ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView ivAboutRedDot;

  @NonNull
  public final LinearLayout layoutAbout;

  @NonNull
  public final LinearLayout layoutIgnoreRisk;

  @NonNull
  public final LinearLayout layoutNotificationSetting;

  @NonNull
  public final LinearLayout layoutWhiteList;

  @NonNull
  public final LinearLayout llPermissionManagement;

  @NonNull
  public final LinearLayout llT;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root itself instead of
   * searching for a child by ID.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout tvFeedback;

  @NonNull
  public final TextView tvIgnoreRiskSize;

  @NonNull
  public final LinearLayout tvLanguage;

  @NonNull
  public final LinearLayout tvPolicy;

  @NonNull
  public final LinearLayout tvService;

  @NonNull
  public final LinearLayout tvShare;

  @NonNull
  public final TextView tvT;

  @NonNull
  public final TextView tvWhiteListSize;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling it.
   */
  private ActivitySettingBinding(@NonNull ScrollView rootView, @NonNull TextView ivAboutRedDot,
      @NonNull LinearLayout layoutAbout, @NonNull LinearLayout layoutIgnoreRisk,
      @NonNull LinearLayout layoutNotificationSetting, @NonNull LinearLayout layoutWhiteList,
      @NonNull LinearLayout llPermissionManagement, @NonNull LinearLayout llT,
      @NonNull ScrollView scrollView, @NonNull LinearLayout tvFeedback,
      @NonNull TextView tvIgnoreRiskSize, @NonNull LinearLayout tvLanguage,
      @NonNull LinearLayout tvPolicy, @NonNull LinearLayout tvService,
      @NonNull LinearLayout tvShare, @NonNull TextView tvT, @NonNull TextView tvWhiteListSize) {
    this.rootView = rootView;
    this.ivAboutRedDot = ivAboutRedDot;
    this.layoutAbout = layoutAbout;
    this.layoutIgnoreRisk = layoutIgnoreRisk;
    this.layoutNotificationSetting = layoutNotificationSetting;
    this.layoutWhiteList = layoutWhiteList;
    this.llPermissionManagement = llPermissionManagement;
    this.llT = llT;
    this.scrollView = scrollView;
    this.tvFeedback = tvFeedback;
    this.tvIgnoreRiskSize = tvIgnoreRiskSize;
    this.tvLanguage = tvLanguage;
    this.tvPolicy = tvPolicy;
    this.tvService = tvService;
    this.tvShare = tvShare;
    this.tvT = tvT;
    this.tvWhiteListSize = tvWhiteListSize;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; passing parent still
    // lets it build layout parameters for the root, and the explicit addView below does the
    // attaching, so a true flag with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the ID of exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the exception below; a view that is found but has the wrong type instead
    // fails its cast with a ClassCastException.
    missingId: {
      id = R.id.iv_about_red_dot;
      TextView ivAboutRedDot = (TextView) rootView.findViewById(id);
      if (ivAboutRedDot == null) {
        break missingId;
      }

      id = R.id.layout_about;
      LinearLayout layoutAbout = (LinearLayout) rootView.findViewById(id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_ignore_risk;
      LinearLayout layoutIgnoreRisk = (LinearLayout) rootView.findViewById(id);
      if (layoutIgnoreRisk == null) {
        break missingId;
      }

      id = R.id.layout_notification_setting;
      LinearLayout layoutNotificationSetting = (LinearLayout) rootView.findViewById(id);
      if (layoutNotificationSetting == null) {
        break missingId;
      }

      id = R.id.layout_white_list;
      LinearLayout layoutWhiteList = (LinearLayout) rootView.findViewById(id);
      if (layoutWhiteList == null) {
        break missingId;
      }

      id = R.id.ll_permission_management;
      LinearLayout llPermissionManagement = (LinearLayout) rootView.findViewById(id);
      if (llPermissionManagement == null) {
        break missingId;
      }

      id = R.id.ll_t;
      LinearLayout llT = (LinearLayout) rootView.findViewById(id);
      if (llT == null) {
        break missingId;
      }

      // There is no lookup and id does not change here: the root itself is reused, so a root that
      // is not a ScrollView fails this cast rather than reaching the error message.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_feedback;
      LinearLayout tvFeedback = (LinearLayout) rootView.findViewById(id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_ignore_risk_size;
      TextView tvIgnoreRiskSize = (TextView) rootView.findViewById(id);
      if (tvIgnoreRiskSize == null) {
        break missingId;
      }

      id = R.id.tv_language;
      LinearLayout tvLanguage = (LinearLayout) rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      LinearLayout tvPolicy = (LinearLayout) rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_service;
      LinearLayout tvService = (LinearLayout) rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_share;
      LinearLayout tvShare = (LinearLayout) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_t;
      TextView tvT = (TextView) rootView.findViewById(id);
      if (tvT == null) {
        break missingId;
      }

      id = R.id.tv_white_list_size;
      TextView tvWhiteListSize = (TextView) rootView.findViewById(id);
      if (tvWhiteListSize == null) {
        break missingId;
      }

      return new ActivitySettingBinding((ScrollView) rootView, ivAboutRedDot, layoutAbout,
          layoutIgnoreRisk, layoutNotificationSetting, layoutWhiteList, llPermissionManagement,
          llT, scrollView, tvFeedback, tvIgnoreRiskSize, tvLanguage, tvPolicy, tvService, tvShare,
          tvT, tvWhiteListSize);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its package:type/entry
    // name, so a missing layout_about view gives a message ending in id/layout_about.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
