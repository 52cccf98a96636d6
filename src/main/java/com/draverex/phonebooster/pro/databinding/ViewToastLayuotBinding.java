/*
 * Wraps the inflated view_toast_layuot layout, a LinearLayout root holding one message TextView,
 * in a typed holder. Both inflate overloads lead to bind, which looks up the required child and
 * throws if it is absent, so every instance holds a non-null message view.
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

public final class ViewToastLayuotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pViewToastMessage;

  private ViewToastLayuotBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pViewToastMessage) {
    this.rootView = rootView;
    this.pViewToastMessage = pViewToastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastLayuotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastLayuotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, so bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.view_toast_layuot, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastLayuotBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.p_view_toast_message;
      TextView pViewToastMessage = rootView.findViewById(id);
      if (pViewToastMessage == null) {
        break missingId;
      }

      return new ViewToastLayuotBinding((LinearLayout) rootView, pViewToastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
