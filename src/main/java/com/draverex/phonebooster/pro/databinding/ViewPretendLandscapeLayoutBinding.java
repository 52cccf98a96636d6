/*
 * Binds the view_pretend_landscape_layout tree, a LinearLayout root holding two text views,
 * pretendBtn and pretendContent. inflate creates the tree and delegates to bind. bind finds both
 * children by id and builds the binding. A missing child ends in a NullPointerException naming its
 * id. The portrait binding looks up the same two ids in its own layout.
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

public final class ViewPretendLandscapeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pretendBtn;

  @NonNull
  public final TextView pretendContent;

  private ViewPretendLandscapeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pretendBtn, @NonNull TextView pretendContent) {
    this.rootView = rootView;
    this.pretendBtn = pretendBtn;
    this.pretendContent = pretendContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPretendLandscapeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPretendLandscapeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point. When attachToParent is true, the root
    // is added by hand below, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.view_pretend_landscape_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPretendLandscapeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // pretend_btn is checked before pretend_content, so if both are absent the error names
      // pretend_btn.
      id = R.id.pretend_btn;
      TextView pretendBtn = rootView.findViewById(id);
      if (pretendBtn == null) {
        break missingId;
      }

      id = R.id.pretend_content;
      TextView pretendContent = rootView.findViewById(id);
      if (pretendContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than a missing-id message.
      return new ViewPretendLandscapeLayoutBinding((LinearLayout) rootView, pretendBtn,
          pretendContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
