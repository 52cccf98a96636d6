/*
 * Binds view_report_content, a ScrollView root wrapping a LinearLayout, vgContainer, which is the
 * only child it looks up. inflate builds the tree and hands it to bind, and bind returns a binding
 * once that container is found.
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

public final class ViewReportContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The one child this binding exposes. The ScrollView itself is reachable through getRoot.
   */
  @NonNull
  public final LinearLayout vgContainer;

  private ViewReportContentBinding(@NonNull ScrollView rootView,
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
  public static ViewReportContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides only layout params during inflation. The addView below attaches the root
    // when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.view_report_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // With a single lookup, vgContainer is the only id the error message can name.
      id = R.id.vgContainer;
      LinearLayout vgContainer = rootView.findViewById(id);
      if (vgContainer == null) {
        break missingId;
      }

      // Cast to ScrollView after the lookup, so a root of another type fails here with
      // ClassCastException.
      return new ViewReportContentBinding((ScrollView) rootView, vgContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
