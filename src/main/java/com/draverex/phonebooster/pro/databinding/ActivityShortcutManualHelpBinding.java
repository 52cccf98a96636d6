/*
 * Holds the four text views of a layout with a LinearLayout root, found once so callers read
 * fields instead of searching the tree. Both inflate overloads build the layout and hand the root
 * to bind, which checks the IDs in declaration order and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class ActivityShortcutManualHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvTip1Index;

  @NonNull
  public final TextView tvTip2Index;

  private ActivityShortcutManualHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContent1, @NonNull TextView tvContent2, @NonNull TextView tvTip1Index,
      @NonNull TextView tvTip2Index) {
    this.rootView = rootView;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvTip1Index = tvTip1Index;
    this.tvTip2Index = tvTip2Index;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortcutManualHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortcutManualHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shortcut_manual_help, parent, false);
    // Attaching happens here rather than in the inflater call, so a true flag with a null parent
    // ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortcutManualHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID names mix camel case and underscores; each constant must match the ID declared in
      // the layout exactly, or the lookup returns null and bind throws.
      id = R.id.tvContent1;
      TextView tvContent1 = (TextView) rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tvContent2;
      TextView tvContent2 = (TextView) rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_tip1_index;
      TextView tvTip1Index = (TextView) rootView.findViewById(id);
      if (tvTip1Index == null) {
        break missingId;
      }

      id = R.id.tv_tip2_index;
      TextView tvTip2Index = (TextView) rootView.findViewById(id);
      if (tvTip2Index == null) {
        break missingId;
      }

      // The root is cast, not checked, so a root that is not a LinearLayout throws a
      // ClassCastException even after all four children were found.
      return new ActivityShortcutManualHelpBinding((LinearLayout) rootView, tvContent1, tvContent2,
          tvTip1Index, tvTip2Index);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
