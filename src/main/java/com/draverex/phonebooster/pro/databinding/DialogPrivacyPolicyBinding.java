/*
 * Binds the privacy policy dialog layout, whose root is a LinearLayout, to fields for its two
 * buttons and two text views. inflate inflates the layout and passes it to bind. bind looks up the
 * four ids in turn and throws a NullPointerException naming the first absent one. Unlike some
 * dialog bindings, no field here aliases the root; the root is reachable only through getRoot.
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

public final class DialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView tvDefault1;

  @NonNull
  public final TextView tvPolicyAndService;

  private DialogPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton, @NonNull TextView tvDefault1,
      @NonNull TextView tvPolicyAndService) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.tvDefault1 = tvDefault1;
    this.tvPolicyAndService = tvPolicyAndService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller gets a detached root and must place it in a
    // container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater never attaches; a true attachToParent is
    // honoured only by the addView below.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv_default_1;
      TextView tvDefault1 = rootView.findViewById(id);
      if (tvDefault1 == null) {
        break missingId;
      }

      id = R.id.tvPolicyAndService;
      TextView tvPolicyAndService = rootView.findViewById(id);
      if (tvPolicyAndService == null) {
        break missingId;
      }

      // The cast relies on the layout root being a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogPrivacyPolicyBinding((LinearLayout) rootView, cancelButton, confirmButton,
          tvDefault1, tvPolicyAndService);
    }
    // For example, if tvPolicyAndService is absent after the three other lookups succeed, id holds
    // R.id.tvPolicyAndService and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
