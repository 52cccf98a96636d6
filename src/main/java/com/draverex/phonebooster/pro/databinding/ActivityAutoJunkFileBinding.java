/*
 * Binds the automatic junk file screen: a top text view, a tab strip, a VIP label, a divider view
 * and a ViewPager2, under a RelativeLayout root. inflate creates the tree and passes its root to
 * bind. bind resolves the five children in order and throws on the first one that is absent,
 * naming its resource, so an instance exists only when all five were found.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.atn.smart.cleanmaster.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityAutoJunkFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView rlTop;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvVip;

  /**
   * Typed as plain View, so the layout may use any view class under v_line.
   */
  @NonNull
  public final View vLine;

  /**
   * A ViewPager2, unlike the ViewPager held by the other pager bindings in this package.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAutoJunkFileBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView rlTop, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tvVip, @NonNull View vLine, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.rlTop = rlTop;
    this.tabLayout = tabLayout;
    this.tvVip = tvVip;
    this.vLine = vLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoJunkFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoJunkFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root rather than the parent; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_auto_junk_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoJunkFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup updates id before searching, so a break out of this block leaves id pointing at
    // the view that was not found.
    missingId: {
      id = R.id.rl_top;
      AppCompatTextView rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      AppCompatTextView tvVip = rootView.findViewById(id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new ActivityAutoJunkFileBinding((RelativeLayout) rootView, rlTop, tabLayout, tvVip,
          vLine, viewPager);
    }
    // If id has no name in the resource table, getResourceName throws Resources.NotFoundException,
    // which then replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
