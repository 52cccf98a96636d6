/*
 * Binds layout activity_use_report_new_3 to an object whose public final fields give typed access
 * to its views: an MPAndroidChart PieChart, three numbered FrameLayouts, three numbered TextViews,
 * three percentage texts, a title, an icon, a close image and a clean button. inflate builds the
 * tree and bind resolves the views, so callers do one lookup pass and then use the fields. getRoot
 * returns the FrameLayout at the top, which callers attach or set as content.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.atn.smart.cleanmaster.R;
import com.github.mikephil.charting.charts.PieChart;

public final class ActivityUseReportNew3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout color1;

  @NonNull
  public final FrameLayout color2;

  @NonNull
  public final FrameLayout color3;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutBg;

  /**
   * The same object as rootView, assigned from a cast of the root and not found by ID.
   */
  @NonNull
  public final FrameLayout layoutMain;

  @NonNull
  public final PieChart pie3;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final Button tvClean;

  /**
   * Typed as SemiBoldTextView, unlike the two other percentage fields. Because the result of
   * findViewById is cast to the declared field type, the view in the XML must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SemiBoldTextView tvPercent1;

  @NonNull
  public final TextView tvPercent2;

  @NonNull
  public final TextView tvPercent3;

  @NonNull
  public final TextView tvTitle;

  private ActivityUseReportNew3Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout color1, @NonNull FrameLayout color2, @NonNull FrameLayout color3,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull LinearLayout layoutBg,
      @NonNull FrameLayout layoutMain, @NonNull PieChart pie3, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull Button tvClean,
      @NonNull SemiBoldTextView tvPercent1, @NonNull TextView tvPercent2,
      @NonNull TextView tvPercent3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.color1 = color1;
    this.color2 = color2;
    this.color3 = color3;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.layoutBg = layoutBg;
    this.layoutMain = layoutMain;
    this.pie3 = pie3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvClean = tvClean;
    this.tvPercent1 = tvPercent1;
    this.tvPercent2 = tvPercent2;
    this.tvPercent3 = tvPercent3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseReportNew3Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so there is no parent to build LayoutParams from the root's layout_
    // attributes, and those attributes are not applied. A caller that later adds the root to a
    // container supplies the params then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseReportNew3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, because attaching here would make LayoutInflater return the
    // parent, and bind needs the new root. attachToParent is honoured afterwards by the explicit
    // addView.
    View root = inflater.inflate(R.layout.activity_use_report_new_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseReportNew3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if the layout lacked tv2, the lookups from color1 through tv1 succeed, id is
    // then set to R.id.tv2, findViewById returns null, and the break jumps to the code after this
    // block with tv2's ID in id. tv3 and the views after it are never checked.
    missingId: {
      id = R.id.color1;
      FrameLayout color1 = rootView.findViewById(id);
      if (color1 == null) {
        break missingId;
      }

      id = R.id.color2;
      FrameLayout color2 = rootView.findViewById(id);
      if (color2 == null) {
        break missingId;
      }

      id = R.id.color3;
      FrameLayout color3 = rootView.findViewById(id);
      if (color3 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_bg;
      LinearLayout layoutBg = rootView.findViewById(id);
      if (layoutBg == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps the previous ID. If the root is not a FrameLayout,
      // this cast throws ClassCastException rather than the missing-view error.
      FrameLayout layoutMain = (FrameLayout) rootView;

      id = R.id.pie3;
      PieChart pie3 = rootView.findViewById(id);
      if (pie3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      Button tvClean = rootView.findViewById(id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_percent_1;
      SemiBoldTextView tvPercent1 = rootView.findViewById(id);
      if (tvPercent1 == null) {
        break missingId;
      }

      id = R.id.tv_percent_2;
      TextView tvPercent2 = rootView.findViewById(id);
      if (tvPercent2 == null) {
        break missingId;
      }

      id = R.id.tv_percent_3;
      TextView tvPercent3 = rootView.findViewById(id);
      if (tvPercent3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityUseReportNew3Binding((FrameLayout) rootView, color1, color2, color3,
          ivClose, ivIcon, layoutBg, layoutMain, pie3, tv1, tv2, tv3, tvClean, tvPercent1,
          tvPercent2, tvPercent3, tvTitle);
    }
    // getResourceName turns the integer into a qualified name of the form package:id/entry, so the
    // exception names the absent view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
