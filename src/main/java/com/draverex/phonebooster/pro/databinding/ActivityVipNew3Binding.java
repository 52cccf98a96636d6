/*
 * Binds layout activity_vip_new3 to an object that holds its FrameLayout root and one NewVipView3
 * child. inflate creates the tree and forwards it to bind, which resolves the single child by ID
 * or throws with its resource name.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.ui.vip.NewVipView3;
import com.atn.smart.cleanmaster.R;

public final class ActivityVipNew3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView: bind fills it by casting the root.
   */
  @NonNull
  public final FrameLayout newVipRoot3;

  @NonNull
  public final NewVipView3 newVipview3;

  private ActivityVipNew3Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout newVipRoot3,
      @NonNull NewVipView3 newVipview3) {
    this.rootView = rootView;
    this.newVipRoot3 = newVipRoot3;
    this.newVipview3 = newVipview3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipNew3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipNew3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_new3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipNew3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The cast comes before any ID is stored, but id is read only after the break, which can
    // follow only the assignment below. The cast itself throws ClassCastException if the root is
    // not a FrameLayout.
    missingId: {
      FrameLayout newVipRoot3 = (FrameLayout) rootView;

      id = R.id.new_vipview3;
      // The found view is cast to NewVipView3, so the XML element with this ID must be that class
      // or a subclass.
      NewVipView3 newVipview3 = rootView.findViewById(id);
      if (newVipview3 == null) {
        break missingId;
      }

      return new ActivityVipNew3Binding((FrameLayout) rootView, newVipRoot3, newVipview3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
