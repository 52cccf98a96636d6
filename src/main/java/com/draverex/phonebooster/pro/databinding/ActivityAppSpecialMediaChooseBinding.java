/*
 * Binds the media chooser layout, whose FrameLayout root holds a tab strip, a pager, a content
 * container, bottom action bars and an embedded empty-state view. inflate creates the tree and
 * passes its root to bind. bind resolves each child in order and fails on the first absent id with
 * an exception naming it. The empty-state view is wrapped in its own ViewCollectEmptyBinding, so
 * callers reach its children through emptyView rather than through this class.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.atn.smart.cleanmaster.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityAppSpecialMediaChooseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout bottomDelBar;

  @NonNull
  public final TextView btnBottomDel;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final AppCompatTextView btnSend;

  /**
   * Binding of an included layout, not a raw view; it is built inside bind from the view found
   * under R.id.emptyView.
   */
  @NonNull
  public final ViewCollectEmptyBinding emptyView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityAppSpecialMediaChooseBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout bottomDelBar,
      @NonNull TextView btnBottomDel, @NonNull AppCompatTextView btnDelete,
      @NonNull AppCompatTextView btnSave, @NonNull AppCompatTextView btnSend,
      @NonNull ViewCollectEmptyBinding emptyView, @NonNull LinearLayout layoutContent,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomDelBar = bottomDelBar;
    this.btnBottomDel = btnBottomDel;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.btnSend = btnSend;
    this.emptyView = emptyView;
    this.layoutContent = layoutContent;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSpecialMediaChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSpecialMediaChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root returned here is the layout's own FrameLayout even
    // when a parent is supplied.
    View root = inflater.inflate(R.layout.activity_app_special_media_choose, parent, false);
    // When attachToParent is true, parent must be non-null, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSpecialMediaChooseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still naming the failed view, which the code
    // after the block reports.
    missingId: {
      id = R.id.bottom_bar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomDelBar;
      LinearLayout bottomDelBar = rootView.findViewById(id);
      if (bottomDelBar == null) {
        break missingId;
      }

      id = R.id.btnBottomDel;
      TextView btnBottomDel = rootView.findViewById(id);
      if (btnBottomDel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatTextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatTextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_send;
      AppCompatTextView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by the nested binding.
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside the nested bind surfaces before
      // layout_content, tab_layout and view_pager are checked.
      ViewCollectEmptyBinding binding_emptyView = ViewCollectEmptyBinding.bind(emptyView);

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The root must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new ActivityAppSpecialMediaChooseBinding((FrameLayout) rootView, bottomBar,
          bottomDelBar, btnBottomDel, btnDelete, btnSave, btnSend, binding_emptyView, layoutContent,
          tabLayout, viewPager);
    }
    // id holds the last id assigned before the break. For example, a missing view_pager is
    // reported under R.id.view_pager's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
