/*
 * Holds direct references to the dialog_app_special_not_install layout: a RelativeLayout root and
 * four children. bind looks each child up by id and throws on the first one that is absent. The
 * inflate overloads build the tree first and then delegate to bind.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogAppSpecialNotInstallBinding implements ViewBinding {
  /**
   * bind casts the view it receives to RelativeLayout, so the layout root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView title;

  private DialogAppSpecialNotInstallBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnConfirm, @NonNull TextView desc, @NonNull LinearLayout llContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.desc = desc;
    this.llContent = llContent;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppSpecialNotInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppSpecialNotInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; attaching is done by hand on the next lines, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_app_special_not_install, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppSpecialNotInstallBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block returns a binding if every lookup succeeds; the first null lookup leaves
    // the block with id still pointing at the missing view.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // This id constant comes from org.acra.R rather than the app's own R class. bind needs only
      // that its integer value equals the id of a view in the inflated tree.
      id = org.acra.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogAppSpecialNotInstallBinding((RelativeLayout) rootView, btnConfirm, desc,
          llContent, title);
    }
    // getResourceName maps the failing id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
