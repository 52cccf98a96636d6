/*
 * Binds the fragment_permission_list layout, whose ScrollView root holds the one LinearLayout
 * looked up by ID. inflate builds the tree, and bind either wraps the two views or throws a
 * NullPointerException naming the missing ID.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class FragmentPermissionListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout vgContainer;

  private FragmentPermissionListBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout vgContainer) {
    this.rootView = rootView;
    this.vgContainer = vgContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind casts to ScrollView.
    View root = inflater.inflate(R.layout.fragment_permission_list, parent, false);
    // Precondition: parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vgContainer;
      LinearLayout vgContainer = rootView.findViewById(id);
      if (vgContainer == null) {
        break missingId;
      }

      // This cast is the only check on the root's type; a root of another class throws
      // ClassCastException here, after vgContainer was found.
      return new FragmentPermissionListBinding((ScrollView) rootView, vgContainer);
    }
    // Reached only when vgContainer is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
