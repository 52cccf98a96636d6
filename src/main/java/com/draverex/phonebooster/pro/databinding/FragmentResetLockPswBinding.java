/*
 * Wraps the fragment_reset_lock_psw view tree and holds typed references to four of its views, one
 * of them a CountDownButton, along with the root LinearLayout. Both inflate overloads end in bind,
 * which finds each view by ID and only then builds the instance. A missing view stops construction
 * with an exception, so no field is ever null.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.CountDownButton;
import com.atn.smart.cleanmaster.R;

public final class FragmentResetLockPswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnResetLock;

  @NonNull
  public final CountDownButton btnResetLockIdentify;

  @NonNull
  public final EditText etResetLockIdentify;

  @NonNull
  public final TextView secretEmailAccount;

  private FragmentResetLockPswBinding(@NonNull LinearLayout rootView, @NonNull Button btnResetLock,
      @NonNull CountDownButton btnResetLockIdentify, @NonNull EditText etResetLockIdentify,
      @NonNull TextView secretEmailAccount) {
    this.rootView = rootView;
    this.btnResetLock = btnResetLock;
    this.btnResetLockIdentify = btnResetLockIdentify;
    this.etResetLockIdentify = etResetLockIdentify;
    this.secretEmailAccount = secretEmailAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller is responsible for placing the
   * returned root.
   */
  @NonNull
  public static FragmentResetLockPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetLockPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, and any attaching is done on the next lines. A null parent
    // combined with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.fragment_reset_lock_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetLockPswBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in a fixed order, and id always holds the ID being checked. The first null
    // lookup jumps past the return with that ID, so only one missing view is ever reported.
    missingId: {
      id = R.id.btn_reset_lock;
      Button btnResetLock = rootView.findViewById(id);
      if (btnResetLock == null) {
        break missingId;
      }

      id = R.id.btn_reset_lock_identify;
      CountDownButton btnResetLockIdentify = rootView.findViewById(id);
      if (btnResetLockIdentify == null) {
        break missingId;
      }

      id = R.id.et_reset_lock_identify;
      EditText etResetLockIdentify = rootView.findViewById(id);
      if (etResetLockIdentify == null) {
        break missingId;
      }

      id = R.id.secret_email_account;
      TextView secretEmailAccount = rootView.findViewById(id);
      if (secretEmailAccount == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a LinearLayout.
      return new FragmentResetLockPswBinding((LinearLayout) rootView, btnResetLock,
          btnResetLockIdentify, etResetLockIdentify, secretEmailAccount);
    }
    // Builds the message from the resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
