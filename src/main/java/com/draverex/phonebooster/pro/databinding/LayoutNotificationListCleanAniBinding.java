/*
 * Wraps the list-clean animation layout, whose RelativeLayout root holds a custom animation view,
 * a rotating container and a percentage text view. Both inflate overloads build the tree from the
 * layout resource and hand it to bind. bind looks the three children up in order and constructs
 * the binding only if all exist; otherwise it throws with the first missing id.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.draverex.phonebooster.pro.widget.FanFastAnimView;
import com.atn.smart.cleanmaster.R;

public final class LayoutNotificationListCleanAniBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's own animation widget. If the view under lottie_anim is some other
   * class, bind throws ClassCastException on assignment.
   */
  @NonNull
  public final FanFastAnimView lottieAnim;

  @NonNull
  public final RelativeLayout rotateView;

  @NonNull
  public final SemiBoldTextView tvPercent;

  private LayoutNotificationListCleanAniBinding(@NonNull RelativeLayout rootView,
      @NonNull FanFastAnimView lottieAnim, @NonNull RelativeLayout rotateView,
      @NonNull SemiBoldTextView tvPercent) {
    this.rootView = rootView;
    this.lottieAnim = lottieAnim;
    this.rotateView = rotateView;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationListCleanAniBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationListCleanAniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The explicit addView does, and it requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_notification_list_clean_ani, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationListCleanAniBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.lottie_anim;
      FanFastAnimView lottieAnim = rootView.findViewById(id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.rotate_view;
      RelativeLayout rotateView = rootView.findViewById(id);
      if (rotateView == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      SemiBoldTextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A non-RelativeLayout root therefore
      // throws ClassCastException late rather than being reported as a missing id.
      return new LayoutNotificationListCleanAniBinding((RelativeLayout) rootView, lottieAnim,
          rotateView, tvPercent);
    }
    // The message names the lookup that failed, for example rotate_view when the animation view
    // exists but the container does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
