/*
 * Gives typed access to the dialog_loading layout: a ProgressBar and a TextView inside a
 * RelativeLayout root that is also exposed as rlLoading. inflate creates the tree and bind
 * resolves the two children, throwing with the first missing ID.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final TextView tvText;

  private DialogLoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlLoading, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.rlLoading = rlLoading;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView rather than by the inflater, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // pb_loading is searched first and tv_text second; id retains whichever lookup failed so the
    // exception names it.
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      // rlLoading is the root itself rather than a found child, so this cast requires a
      // RelativeLayout root and rlLoading is the same object getRoot returns.
      RelativeLayout rlLoading = (RelativeLayout) rootView;

      id = R.id.tv_text;
      TextView tvText = (TextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new DialogLoadingBinding((RelativeLayout) rootView, pbLoading, rlLoading, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
