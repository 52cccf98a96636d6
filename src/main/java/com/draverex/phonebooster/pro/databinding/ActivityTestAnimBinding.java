/*
 * Binds a layout whose ConstraintLayout root holds a single CleanResultAnimView, giving callers
 * typed access to it. inflate builds the tree and hands its root to bind, which throws a
 * NullPointerException naming animView if that ID is absent.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.CleanResultAnimView;
import com.atn.smart.cleanmaster.R;

public final class ActivityTestAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CleanResultAnimView animView;

  private ActivityTestAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull CleanResultAnimView animView) {
    this.rootView = rootView;
    this.animView = animView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_anim, parent, false);
    // The inflater never attaches, so a true flag adds the root here and then needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAnimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the error path can report only this ID.
      id = R.id.animView;
      CleanResultAnimView animView = (CleanResultAnimView) rootView.findViewById(id);
      if (animView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new ActivityTestAnimBinding((ConstraintLayout) rootView, animView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
