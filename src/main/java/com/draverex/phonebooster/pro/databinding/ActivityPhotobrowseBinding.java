/*
 * Binds the activity_photobrowse layout, whose root is a RelativeLayout, to typed fields for two
 * AppCompatTextView buttons, a bottom bar LinearLayout and a HackyViewPager. Both inflate
 * overloads end in bind. bind searches for the four children in field order and throws at the
 * first missing one, naming its id. The private constructor only stores the references, so an
 * instance stays tied to the single tree it was bound to.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

import uk.co.senab.photoview.HackyViewPager;

public final class ActivityPhotobrowseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnDel;

  @NonNull
  public final AppCompatTextView btnShare;

  @NonNull
  public final LinearLayout layoutBottomBar;

  @NonNull
  public final HackyViewPager viewPagerPhoto;

  /**
   * Private, so instances come only from bind, which guarantees that all four views are non-null.
   */
  private ActivityPhotobrowseBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnDel, @NonNull AppCompatTextView btnShare,
      @NonNull LinearLayout layoutBottomBar, @NonNull HackyViewPager viewPagerPhoto) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.btnShare = btnShare;
    this.layoutBottomBar = layoutBottomBar;
    this.viewPagerPhoto = viewPagerPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the caller must attach getRoot itself, and the root gets no container layout
   * params.
   */
  @NonNull
  public static ActivityPhotobrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotobrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the new root, which bind needs, even when attachToParent asks
    // for attaching below.
    View root = inflater.inflate(R.layout.activity_photobrowse, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotobrowseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnDel;
      AppCompatTextView btnDel = rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatTextView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      LinearLayout layoutBottomBar = rootView.findViewById(id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.viewPagerPhoto;
      // The lookup is typed as HackyViewPager, so a view of another class under viewPagerPhoto
      // throws ClassCastException here.
      HackyViewPager viewPagerPhoto = rootView.findViewById(id);
      if (viewPagerPhoto == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast, only after
      // every child has been found.
      return new ActivityPhotobrowseBinding((RelativeLayout) rootView, btnDel, btnShare,
          layoutBottomBar, viewPagerPhoto);
    }
    // Reached only through a break, so id is the missing view's id, which getResourceName turns
    // into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
