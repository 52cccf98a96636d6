/*
 * Wraps a recommendation row whose root LinearLayout also serves as the group layout, together
 * with button, description, name and title text views. Inflation always goes through bind. bind
 * casts the root first, then finds the four text views by id in a fixed order. A missing text view
 * causes a throw that names it.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemIntelligentTransitionMoreRecommendLayoutBinding implements ViewBinding {
  /**
   * Same instance as groupLayout. Only this field backs getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the cast of the root in bind, so no id lookup is needed for it and it cannot be
   * missing.
   */
  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private ItemIntelligentTransitionMoreRecommendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupLayout, @NonNull TextView tvBtn, @NonNull TextView tvDesc,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.tvBtn = tvBtn;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntelligentTransitionMoreRecommendLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The caller then places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntelligentTransitionMoreRecommendLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it, and attaching happens only
    // when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_intelligent_transition_more_recommend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntelligentTransitionMoreRecommendLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the group layout.
    LinearLayout groupLayout = (LinearLayout) rootView;

    int id;
    // The order is tvBtn, tvDesc, tvName, tvTitle. If tvBtn and tvDesc are found but tvName is
    // not, the error names tvName and tvTitle is skipped.
    missingId: {
      id = R.id.tvBtn;
      TextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching here means all four lookups succeeded. The root was already cast once above, so
      // this cast cannot fail at this point.
      return new ItemIntelligentTransitionMoreRecommendLayoutBinding((LinearLayout) rootView,
          groupLayout, tvBtn, tvDesc, tvName, tvTitle);
    }
    // The id still holds the lookup that failed, and it is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
