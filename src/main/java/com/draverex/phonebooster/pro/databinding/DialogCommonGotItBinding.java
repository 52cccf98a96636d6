/*
 * Binds the small dialog_common_got_it layout with a title, a content text and a single got-it
 * button. Inflation feeds bind, which finds each of the three views by id and builds a holder
 * whose fields never change, or throws a NullPointerException with the first missing id.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogCommonGotItBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView tvContent;

  private DialogCommonGotItBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGotIt,
      @NonNull TextView dialogTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnGotIt = btnGotIt;
    this.dialogTitle = dialogTitle;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonGotItBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes layout parameters; addView runs only when attachToParent is true and
   * then needs a non-null parent.
   */
  @NonNull
  public static DialogCommonGotItBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_common_got_it, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonGotItBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in the order btn_got_it, dialog_title, tv_content, and id always holds the one
    // in progress.
    missingId: {
      id = R.id.btn_got_it;
      Button btnGotIt = rootView.findViewById(id);
      if (btnGotIt == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast happens only after all three views are found; a non-RelativeLayout root throws
      // ClassCastException.
      return new DialogCommonGotItBinding((RelativeLayout) rootView, btnGotIt, dialogTitle,
          tvContent);
    }
    // If dialog_title were missing, id would still be R.id.dialog_title here, and getResourceName
    // gives "package:id/dialog_title" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
