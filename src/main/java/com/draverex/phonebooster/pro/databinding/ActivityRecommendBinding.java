/*
 * Gives typed access to the views of the activity_recommend layout: a banner, a divider, a change
 * icon, a page title, a start button and a status-bar text. The root RelativeLayout is also
 * exposed as layoutRec. Both inflate overloads build the tree and pass its root to bind, which
 * looks up each child once and throws if any is absent. Fields never change after construction, so
 * callers can read them directly instead of repeating findViewById.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.banner.Banner;
import com.atn.smart.cleanmaster.R;

public final class ActivityRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final View divide2;

  @NonNull
  public final AppCompatImageView icChange;

  @NonNull
  public final RelativeLayout layoutRec;

  @NonNull
  public final AppCompatTextView pageTitle;

  @NonNull
  public final Button startBtn;

  @NonNull
  public final TextView tvStatusBar;

  /**
   * Private so that bind is the only way to build an instance, which guarantees every field was
   * checked non-null first.
   */
  private ActivityRecommendBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull View divide2, @NonNull AppCompatImageView icChange,
      @NonNull RelativeLayout layoutRec, @NonNull AppCompatTextView pageTitle,
      @NonNull Button startBtn, @NonNull TextView tvStatusBar) {
    this.rootView = rootView;
    this.banner = banner;
    this.divide2 = divide2;
    this.icChange = icChange;
    this.layoutRec = layoutRec;
    this.pageTitle = pageTitle;
    this.startBtn = startBtn;
    this.tvStatusBar = tvStatusBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not applied until
    // a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root, not the parent, which
    // bind needs; parent only supplies layout parameters. When attachToParent is true, a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. If banner and divide2 resolve but ic_change does not, the exception reports the name
    // of R.id.ic_change and later views are not searched.
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.divide2;
      View divide2 = rootView.findViewById(id);
      if (divide2 == null) {
        break missingId;
      }

      id = R.id.ic_change;
      AppCompatImageView icChange = rootView.findViewById(id);
      if (icChange == null) {
        break missingId;
      }

      // layoutRec is the root itself, cast without a lookup; a root that is not a RelativeLayout
      // throws ClassCastException here, before page_title is checked.
      RelativeLayout layoutRec = (RelativeLayout) rootView;

      id = R.id.page_title;
      AppCompatTextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.start_btn;
      Button startBtn = rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.tv_status_bar;
      TextView tvStatusBar = rootView.findViewById(id);
      if (tvStatusBar == null) {
        break missingId;
      }

      return new ActivityRecommendBinding((RelativeLayout) rootView, banner, divide2, icChange,
          layoutRec, pageTitle, startBtn, tvStatusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
