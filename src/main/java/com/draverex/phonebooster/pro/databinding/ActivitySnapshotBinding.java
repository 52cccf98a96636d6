/*
 * Binds the views of the activity_snapshot layout: a header, two content sections, two images, a
 * check box, a button and a RecyclerView, all under a RelativeLayout root. inflate builds the tree
 * and passes it to bind, which finds each ID in a fixed order and stops at the first missing one
 * with a NullPointerException naming it. The rlRootContent field is not a child lookup but the
 * root itself, so it and getRoot return the same object.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivitySnapshotBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final TextView contentDesc;

  @NonNull
  public final RelativeLayout heardView;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final LinearLayout layoutContentOff;

  @NonNull
  public final LinearLayout layoutContentOn;

  /**
   * The same object as rootView, assigned in bind by casting the root rather than by finding a
   * child.
   */
  @NonNull
  public final RelativeLayout rlRootContent;

  @NonNull
  public final AppCompatImageView snapshotIcon;

  @NonNull
  public final RecyclerView snapshotRecyclerview;

  @NonNull
  public final TextView snapshotTitle;

  @NonNull
  public final CheckBox switchSnapshot;

  /**
   * Only bind calls this, after it has confirmed that every view exists, so none of the fields can
   * be null.
   */
  private ActivitySnapshotBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSetting,
      @NonNull TextView contentDesc, @NonNull RelativeLayout heardView,
      @NonNull AppCompatImageView ivStatus, @NonNull LinearLayout layoutContentOff,
      @NonNull LinearLayout layoutContentOn, @NonNull RelativeLayout rlRootContent,
      @NonNull AppCompatImageView snapshotIcon, @NonNull RecyclerView snapshotRecyclerview,
      @NonNull TextView snapshotTitle, @NonNull CheckBox switchSnapshot) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
    this.contentDesc = contentDesc;
    this.heardView = heardView;
    this.ivStatus = ivStatus;
    this.layoutContentOff = layoutContentOff;
    this.layoutContentOn = layoutContentOn;
    this.rlRootContent = rlRootContent;
    this.snapshotIcon = snapshotIcon;
    this.snapshotRecyclerview = snapshotRecyclerview;
    this.snapshotTitle = snapshotTitle;
    this.switchSnapshot = switchSnapshot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySnapshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySnapshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets layout parameters from it; attaching is left to the
    // addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_snapshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySnapshotBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path reports the ID that actually failed.
    int id;
    missingId: {
      id = R.id.btn_setting;
      Button btnSetting = (Button) rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.content_desc;
      TextView contentDesc = (TextView) rootView.findViewById(id);
      if (contentDesc == null) {
        break missingId;
      }

      id = R.id.heard_view;
      RelativeLayout heardView = (RelativeLayout) rootView.findViewById(id);
      if (heardView == null) {
        break missingId;
      }

      id = R.id.iv_status;
      AppCompatImageView ivStatus = (AppCompatImageView) rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.layout_content_off;
      LinearLayout layoutContentOff = (LinearLayout) rootView.findViewById(id);
      if (layoutContentOff == null) {
        break missingId;
      }

      id = R.id.layout_content_on;
      LinearLayout layoutContentOn = (LinearLayout) rootView.findViewById(id);
      if (layoutContentOn == null) {
        break missingId;
      }

      // Set from the root with no ID check and without updating id; the cast throws a
      // ClassCastException if the layout root is not a RelativeLayout.
      RelativeLayout rlRootContent = (RelativeLayout) rootView;

      id = R.id.snapshot_icon;
      AppCompatImageView snapshotIcon = (AppCompatImageView) rootView.findViewById(id);
      if (snapshotIcon == null) {
        break missingId;
      }

      id = R.id.snapshot_recyclerview;
      // bind only finds the RecyclerView; it sets no adapter or layout manager on it.
      RecyclerView snapshotRecyclerview = (RecyclerView) rootView.findViewById(id);
      if (snapshotRecyclerview == null) {
        break missingId;
      }

      id = R.id.snapshot_title;
      TextView snapshotTitle = (TextView) rootView.findViewById(id);
      if (snapshotTitle == null) {
        break missingId;
      }

      id = R.id.switch_snapshot;
      // This is the last lookup; once it succeeds, every required view has been found and the
      // binding is built.
      CheckBox switchSnapshot = (CheckBox) rootView.findViewById(id);
      if (switchSnapshot == null) {
        break missingId;
      }

      return new ActivitySnapshotBinding((RelativeLayout) rootView, btnSetting, contentDesc,
          heardView, ivStatus, layoutContentOff, layoutContentOn, rlRootContent, snapshotIcon,
          snapshotRecyclerview, snapshotTitle, switchSnapshot);
    }
    // Reached only through a break; getResourceName converts the integer ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
