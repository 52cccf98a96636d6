/*
 * Binds the dangerous-permissions layout, whose RelativeLayout root holds a tab strip, a divider
 * view and a pager, to typed fields. The inflate overloads funnel into bind, which looks up the
 * three children in order and either constructs the binding or throws, naming the first absent id.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.atn.smart.cleanmaster.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityDangerousPermissionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager viewPager;

  private ActivityDangerousPermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull View vLine, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vLine = vLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDangerousPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDangerousPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root itself; the optional parent
    // only provides layout parameters until addView below.
    View root = inflater.inflate(R.layout.activity_dangerous_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDangerousPermissionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order tab_layout, v_line, viewPager. If v_line and viewPager were both
    // absent, the exception would name v_line, because the block exits at the first null.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only here, after all three children were found.
      return new ActivityDangerousPermissionsBinding((RelativeLayout) rootView, tabLayout, vLine,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
