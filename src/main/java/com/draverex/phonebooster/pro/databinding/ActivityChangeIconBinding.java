/*
 * Wires the activity_change_icon layout to typed fields for its LinearLayout root and six Button
 * children. inflate creates the view tree and passes it to bind. bind finds each button by ID in
 * declaration order and builds the binding only if all six exist; otherwise it throws a
 * NullPointerException naming the first missing ID. Callers reach the views through the public
 * final fields and the root through getRoot.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityChangeIconBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind, kept private so it is reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button normalButton;

  @NonNull
  public final Button normalDoubleButton;

  @NonNull
  public final Button redButton;

  @NonNull
  public final Button redDoubleButton;

  @NonNull
  public final Button redpButton;

  @NonNull
  public final Button redpDoubleButton;

  /**
   * Only bind calls this, and only after each of the six buttons has been found.
   */
  private ActivityChangeIconBinding(@NonNull LinearLayout rootView, @NonNull Button normalButton,
      @NonNull Button normalDoubleButton, @NonNull Button redButton,
      @NonNull Button redDoubleButton, @NonNull Button redpButton,
      @NonNull Button redpDoubleButton) {
    this.rootView = rootView;
    this.normalButton = normalButton;
    this.normalDoubleButton = normalDoubleButton;
    this.redButton = redButton;
    this.redDoubleButton = redDoubleButton;
    this.redpButton = redpButton;
    this.redpDoubleButton = redpDoubleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static ActivityChangeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because with attachment it would return the
    // parent rather than this layout's root. The parent still provides layout params, and
    // attachment is done manually below.
    View root = inflater.inflate(R.layout.activity_change_icon, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeIconBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, so control reaches the throw with id set to the
    // lookup that failed. If normal_button through red_double_button are found but redp_button is
    // missing, the message names redp_button and redp_double_button is never checked.
    missingId: {
      id = R.id.normal_button;
      Button normalButton = rootView.findViewById(id);
      if (normalButton == null) {
        break missingId;
      }

      id = R.id.normal_double_button;
      Button normalDoubleButton = rootView.findViewById(id);
      if (normalDoubleButton == null) {
        break missingId;
      }

      id = R.id.red_button;
      Button redButton = rootView.findViewById(id);
      if (redButton == null) {
        break missingId;
      }

      id = R.id.red_double_button;
      Button redDoubleButton = rootView.findViewById(id);
      if (redDoubleButton == null) {
        break missingId;
      }

      id = R.id.redp_button;
      Button redpButton = rootView.findViewById(id);
      if (redpButton == null) {
        break missingId;
      }

      id = R.id.redp_double_button;
      Button redpDoubleButton = rootView.findViewById(id);
      if (redpDoubleButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the tree passed to bind is not a LinearLayout.
      return new ActivityChangeIconBinding((LinearLayout) rootView, normalButton, normalDoubleButton,
          redButton, redDoubleButton, redpButton, redpDoubleButton);
    }
    // Converts the numeric ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
