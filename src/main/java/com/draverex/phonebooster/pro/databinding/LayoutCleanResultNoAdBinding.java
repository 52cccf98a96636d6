/*
 * Binds the six custom views of R.layout.layout_clean_result_no_ad: an auto start guide, three ad
 * containers, a grade view and a notification setting guide. Unlike the other bindings here, it
 * inflates its layout directly into a required parent, and the parent itself becomes the root.
 * Callers therefore get a binding whose getRoot is the container they passed in, and they must
 * supply that container up front.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.CommonAdContainerView;
import com.draverex.phonebooster.pro.widget.AutoStartPermissionGuideControllView;
import com.draverex.phonebooster.pro.widget.GradeView;
import com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView;
import com.atn.smart.cleanmaster.R;

import java.util.Objects;

public final class LayoutCleanResultNoAdBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever parent or view was handed to bind, with no cast
   * to a particular layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoStartPermissionGuideControllView autoStartGuideView;

  @NonNull
  public final CommonAdContainerView commonAdContainerView1;

  @NonNull
  public final CommonAdContainerView commonAdContainerView3;

  @NonNull
  public final CommonAdContainerView commonAdContainerView4;

  @NonNull
  public final GradeView gradeview;

  @NonNull
  public final NotificationSettingPermissionGuideControllView notiGuideView;

  private LayoutCleanResultNoAdBinding(@NonNull View rootView,
      @NonNull AutoStartPermissionGuideControllView autoStartGuideView,
      @NonNull CommonAdContainerView commonAdContainerView1,
      @NonNull CommonAdContainerView commonAdContainerView3,
      @NonNull CommonAdContainerView commonAdContainerView4,
      @NonNull GradeView gradeview,
      @NonNull NotificationSettingPermissionGuideControllView notiGuideView) {
    this.rootView = rootView;
    this.autoStartGuideView = autoStartGuideView;
    this.commonAdContainerView1 = commonAdContainerView1;
    this.commonAdContainerView3 = commonAdContainerView3;
    this.commonAdContainerView4 = commonAdContainerView4;
    this.gradeview = gradeview;
    this.notiGuideView = notiGuideView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload takes a required parent. requireNonNull throws NullPointerException
   * with the message "parent" before inflating. The two-argument inflate attaches the layout's
   * children to parent, so bind is run on parent and finds the children there. Calling this twice
   * on one parent would add a second copy of the children, and findViewById would return the first
   * match for each id.
   */
  @NonNull
  public static LayoutCleanResultNoAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_clean_result_no_ad, parent);
    return bind(parent);
  }

  /**
   * Lookups run in field order, and the first null ends the block with id still holding the
   * missing id. For example, if gradeview is absent, the four earlier lookups succeed and the
   * exception names gradeview, whatever the state of notiGuideView.
   */
  @NonNull
  public static LayoutCleanResultNoAdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.autoStartGuideView;
      AutoStartPermissionGuideControllView autoStartGuideView = (AutoStartPermissionGuideControllView) rootView.findViewById(id);
      if (autoStartGuideView == null) {
        break missingId;
      }

      id = R.id.common_ad_container_view_1;
      CommonAdContainerView commonAdContainerView1 = (CommonAdContainerView) rootView.findViewById(id);
      if (commonAdContainerView1 == null) {
        break missingId;
      }

      id = R.id.common_ad_container_view_3;
      CommonAdContainerView commonAdContainerView3 = (CommonAdContainerView) rootView.findViewById(id);
      if (commonAdContainerView3 == null) {
        break missingId;
      }

      id = R.id.common_ad_container_view_4;
      CommonAdContainerView commonAdContainerView4 = (CommonAdContainerView) rootView.findViewById(id);
      if (commonAdContainerView4 == null) {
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

      // rootView is stored without a cast, so any View containing all six ids is accepted.
      return new LayoutCleanResultNoAdBinding(rootView, autoStartGuideView, commonAdContainerView1,
          commonAdContainerView3, commonAdContainerView4, gradeview, notiGuideView);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource entry.
    // Otherwise the exception message carries the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
