/*
 * Exposes the three children of R.layout.layout_clean_result_recommend, a LinearLayout holding an
 * AutoCleanRecommendView, a GradeView and a notification setting guide. The no-argument inflate
 * delegates with a null parent and no attaching. The three-argument form inflates and then hands
 * the root to bind, which checks the children and builds the instance.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.AutoCleanRecommendView;
import com.draverex.phonebooster.pro.widget.GradeView;
import com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView;
import com.atn.smart.cleanmaster.R;

public final class LayoutCleanResultRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCleanRecommendView autocleanrecommendview;

  @NonNull
  public final GradeView gradeview;

  @NonNull
  public final NotificationSettingPermissionGuideControllView notiGuideView;

  private LayoutCleanResultRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCleanRecommendView autocleanrecommendview,
      @NonNull GradeView gradeview,
      @NonNull NotificationSettingPermissionGuideControllView notiGuideView) {
    this.rootView = rootView;
    this.autocleanrecommendview = autocleanrecommendview;
    this.gradeview = gradeview;
    this.notiGuideView = notiGuideView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCleanResultRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout params from, so the root's
    // own layout params from the XML are not applied until it is later added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false returns the LinearLayout root, which bind requires. When
   * attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static LayoutCleanResultRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_clean_result_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The children are checked in the order autocleanrecommendview, gradeview, notiGuideView, and
   * the first one missing decides the id in the exception.
   */
  @NonNull
  public static LayoutCleanResultRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.autocleanrecommendview;
      AutoCleanRecommendView autocleanrecommendview = (AutoCleanRecommendView) rootView.findViewById(id);
      if (autocleanrecommendview == null) {
        break missingId;
      }

      id = R.id.gradeview;
      GradeView gradeview = (GradeView) rootView.findViewById(id);
      if (gradeview == null) {
        break missingId;
      }

      id = R.id.notiGuideView;
      NotificationSettingPermissionGuideControllView notiGuideView = (NotificationSettingPermissionGuideControllView) rootView.findViewById(id);
      if (notiGuideView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, even when
      // all three children were found.
      return new LayoutCleanResultRecommendBinding((LinearLayout) rootView, autocleanrecommendview,
          gradeview, notiGuideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
