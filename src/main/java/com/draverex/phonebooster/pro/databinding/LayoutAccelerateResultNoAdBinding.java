/*
 * Binds a layout that is inflated straight into a caller-supplied container, exposing its grade
 * view, feature card and two permission guide views. Unlike the other bindings here, it offers
 * only one inflate, which requires a parent, inflates into it and then binds the parent itself.
 * bind searches beneath whatever view it is given, so all four views must be descendants of that
 * view. The first one absent stops the lookup with a NullPointerException naming its id.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.AutoStartPermissionGuideControllView;
import com.draverex.phonebooster.pro.widget.FeatureCardView;
import com.draverex.phonebooster.pro.widget.GradeView;
import com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView;
import com.atn.smart.cleanmaster.R;

import java.util.Objects;

public final class LayoutAccelerateResultNoAdBinding implements ViewBinding {
  /**
   * Holds the container passed to inflate, or whatever view bind was given, rather than a root
   * produced by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoStartPermissionGuideControllView autoStartGuideView;

  @NonNull
  public final FeatureCardView cleanFeatureCard;

  @NonNull
  public final GradeView gradeview;

  @NonNull
  public final NotificationSettingPermissionGuideControllView notiGuideView;

  private LayoutAccelerateResultNoAdBinding(@NonNull View rootView,
      @NonNull AutoStartPermissionGuideControllView autoStartGuideView,
      @NonNull FeatureCardView cleanFeatureCard, @NonNull GradeView gradeview,
      @NonNull NotificationSettingPermissionGuideControllView notiGuideView) {
    this.rootView = rootView;
    this.autoStartGuideView = autoStartGuideView;
    this.cleanFeatureCard = cleanFeatureCard;
    this.gradeview = gradeview;
    this.notiGuideView = notiGuideView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccelerateResultNoAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because this method always inflates into the container; a null parent fails
    // here with a NullPointerException carrying the message "parent".
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches to parent, so the layout's views become children of
    // parent right away.
    inflater.inflate(R.layout.layout_accelerate_result_no_ad, parent);
    // Because the views were added under parent, parent is the view to search and the one kept as
    // the root.
    return bind(parent);
  }

  @NonNull
  public static LayoutAccelerateResultNoAdBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.autoStartGuideView;
      AutoStartPermissionGuideControllView autoStartGuideView = rootView.findViewById(id);
      if (autoStartGuideView == null) {
        break missingId;
      }

      id = R.id.cleanFeatureCard;
      FeatureCardView cleanFeatureCard = rootView.findViewById(id);
      if (cleanFeatureCard == null) {
        break missingId;
      }

      id = R.id.gradeview;
      GradeView gradeview = rootView.findViewById(id);
      if (gradeview == null) {
        break missingId;
      }

      id = R.id.notiGuideView;
      NotificationSettingPermissionGuideControllView notiGuideView = rootView.findViewById(id);
      if (notiGuideView == null) {
        break missingId;
      }

      // No cast is made here, so a root of any View type is accepted.
      return new LayoutAccelerateResultNoAdBinding(rootView, autoStartGuideView, cleanFeatureCard,
          gradeview, notiGuideView);
    }
    // Lookup order is autoStartGuideView, cleanFeatureCard, gradeview, notiGuideView. If both the
    // first and the last are missing, only autoStartGuideView is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
