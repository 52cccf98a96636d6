/*
 * Holds direct references to the views of the dialog_apk_view_detail layout, so callers need no id
 * lookups of their own. A caller gets an instance from inflate, which builds the view tree and
 * passes it to bind, or calls bind on a tree it already has. bind resolves each required child by
 * id and then either returns a fully populated binding or throws. Every field is final and set
 * once, so an instance stays tied to the tree it was bound to.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class DialogApkViewDetailBinding implements ViewBinding {
  /**
   * This is the top of the layout and getRoot returns it. bind casts the view it is given to
   * FrameLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvPathLabel;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSizeLabel;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionLabel;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * each argument was found.
   */
  private DialogApkViewDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView btnView,
      @NonNull TextView dialogTitle, @NonNull RelativeLayout rlContent, @NonNull TextView tvPath,
      @NonNull TextView tvPathLabel, @NonNull TextView tvSize, @NonNull TextView tvSizeLabel,
      @NonNull TextView tvVersion, @NonNull TextView tvVersionLabel) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.dialogTitle = dialogTitle;
    this.rlContent = rlContent;
    this.tvPath = tvPath;
    this.tvPathLabel = tvPathLabel;
    this.tvSize = tvSize;
    this.tvSizeLabel = tvSizeLabel;
    this.tvVersion = tvVersion;
    this.tvVersionLabel = tvVersionLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApkViewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApkViewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than the parent; a
    // non-null parent is still used to build fitting layout params.
    View root = inflater.inflate(R.layout.dialog_apk_view_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApkViewDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a failed lookup, it still holds the id that was
    // missing.
    int id;
    // Lookups run in a fixed order, and the first null result breaks out of this labeled block and
    // skips the construction below. findViewById searches the root and its descendants and returns
    // the first match.
    missingId: {
      id = R.id.btn_view;
      TextView btnView = rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = rootView.findViewById(id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_path_label;
      TextView tvPathLabel = rootView.findViewById(id);
      if (tvPathLabel == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_size_label;
      TextView tvSizeLabel = rootView.findViewById(id);
      if (tvSizeLabel == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_label;
      TextView tvVersionLabel = rootView.findViewById(id);
      if (tvVersionLabel == null) {
        break missingId;
      }

      return new DialogApkViewDetailBinding((FrameLayout) rootView, btnView, dialogTitle,
          rlContent, tvPath, tvPathLabel, tvSize, tvSizeLabel, tvVersion, tvVersionLabel);
    }
    // Turns the integer id into its full resource name in package:type/entry form, so a missing
    // tv_size is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
