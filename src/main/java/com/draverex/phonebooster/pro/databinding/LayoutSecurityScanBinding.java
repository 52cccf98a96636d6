/*
 * Gives typed, non-null access to the views of the layout_security_scan layout, so callers need no
 * lookups of their own. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds each required child by id, checks it for null in a fixed order and hands them all to the
 * private constructor; it can also be called on a tree inflated elsewhere. The root must be a
 * ScrollView, and llSecurityScan is that same root object rather than a child found by id. A
 * missing child stops binding with a NullPointerException naming the resource, so a binding object
 * exists only when every view is present.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.android.pelrivik.baseui.widget.SquareLine;
import com.draverex.phonebooster.pro.ui.security.SecurityScanAnimView;
import com.atn.smart.cleanmaster.R;

public final class LayoutSecurityScanBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView ivUpdateKavOk;

  @NonNull
  public final AppCompatImageView ivVirusOk;

  @NonNull
  public final ScrollView llSecurityScan;

  @NonNull
  public final SecurityScanAnimView lottieScan;

  @NonNull
  public final ProgressBar pbUpdateKav;

  @NonNull
  public final ProgressBar pbVirus;

  @NonNull
  public final ProgressBar progressBarUpdateKav;

  @NonNull
  public final ProgressBar progressBarVirus;

  @NonNull
  public final SquareLine squareLine;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvJump;

  @NonNull
  public final TextView tvKavLogo;

  @NonNull
  public final SemiBoldTextView tvRiskCount;

  @NonNull
  public final TextView tvUpdateKav;

  @NonNull
  public final TextView tvVirus;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor just stores the references.
   */
  private LayoutSecurityScanBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView ivUpdateKavOk, @NonNull AppCompatImageView ivVirusOk,
      @NonNull ScrollView llSecurityScan, @NonNull SecurityScanAnimView lottieScan,
      @NonNull ProgressBar pbUpdateKav, @NonNull ProgressBar pbVirus,
      @NonNull ProgressBar progressBarUpdateKav, @NonNull ProgressBar progressBarVirus,
      @NonNull SquareLine squareLine, @NonNull TextView tvDefault, @NonNull TextView tvJump,
      @NonNull TextView tvKavLogo, @NonNull SemiBoldTextView tvRiskCount,
      @NonNull TextView tvUpdateKav, @NonNull TextView tvVirus) {
    this.rootView = rootView;
    this.ivUpdateKavOk = ivUpdateKavOk;
    this.ivVirusOk = ivVirusOk;
    this.llSecurityScan = llSecurityScan;
    this.lottieScan = lottieScan;
    this.pbUpdateKav = pbUpdateKav;
    this.pbVirus = pbVirus;
    this.progressBarUpdateKav = progressBarUpdateKav;
    this.progressBarVirus = progressBarVirus;
    this.squareLine = squareLine;
    this.tvDefault = tvDefault;
    this.tvJump = tvJump;
    this.tvKavLogo = tvKavLogo;
    this.tvRiskCount = tvRiskCount;
    this.tvUpdateKav = tvUpdateKav;
    this.tvVirus = tvVirus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and stays detached, so the
   * caller must add getRoot() to a hierarchy or set it as content.
   */
  @NonNull
  public static LayoutSecurityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it directly.
   */
  @NonNull
  public static LayoutSecurityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind casts, while parent still
    // supplies layout params; attaching inside the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.layout_security_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSecurityScanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if tv_jump is absent, the nine lookups before it succeed and id equals R.id.tv_jump
    // at the throw.
    missingId: {
      id = R.id.iv_update_kav_ok;
      AppCompatImageView ivUpdateKavOk = rootView.findViewById(id);
      if (ivUpdateKavOk == null) {
        break missingId;
      }

      id = R.id.iv_virus_ok;
      AppCompatImageView ivVirusOk = rootView.findViewById(id);
      if (ivVirusOk == null) {
        break missingId;
      }

      // This cast runs after the first two lookups, so a root that is not a ScrollView throws
      // ClassCastException here only if those two views were found; otherwise the missing-view
      // error comes first.
      ScrollView llSecurityScan = (ScrollView) rootView;

      id = R.id.lottie_scan;
      SecurityScanAnimView lottieScan = rootView.findViewById(id);
      if (lottieScan == null) {
        break missingId;
      }

      id = R.id.pb_update_kav;
      ProgressBar pbUpdateKav = rootView.findViewById(id);
      if (pbUpdateKav == null) {
        break missingId;
      }

      id = R.id.pb_virus;
      ProgressBar pbVirus = rootView.findViewById(id);
      if (pbVirus == null) {
        break missingId;
      }

      id = R.id.progress_bar_update_kav;
      ProgressBar progressBarUpdateKav = rootView.findViewById(id);
      if (progressBarUpdateKav == null) {
        break missingId;
      }

      id = R.id.progress_bar_virus;
      ProgressBar progressBarVirus = rootView.findViewById(id);
      if (progressBarVirus == null) {
        break missingId;
      }

      id = R.id.squareLine;
      SquareLine squareLine = rootView.findViewById(id);
      if (squareLine == null) {
        break missingId;
      }

      id = R.id.tv_default;
      TextView tvDefault = rootView.findViewById(id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tv_jump;
      TextView tvJump = rootView.findViewById(id);
      if (tvJump == null) {
        break missingId;
      }

      id = R.id.tv_kav_logo;
      TextView tvKavLogo = rootView.findViewById(id);
      if (tvKavLogo == null) {
        break missingId;
      }

      id = R.id.tv_risk_count;
      SemiBoldTextView tvRiskCount = rootView.findViewById(id);
      if (tvRiskCount == null) {
        break missingId;
      }

      id = R.id.tv_update_kav;
      TextView tvUpdateKav = rootView.findViewById(id);
      if (tvUpdateKav == null) {
        break missingId;
      }

      id = R.id.tv_virus;
      TextView tvVirus = rootView.findViewById(id);
      if (tvVirus == null) {
        break missingId;
      }

      return new LayoutSecurityScanBinding((ScrollView) rootView, ivUpdateKavOk, ivVirusOk,
          llSecurityScan, lottieScan, pbUpdateKav, pbVirus, progressBarUpdateKav, progressBarVirus,
          squareLine, tvDefault, tvJump, tvKavLogo, tvRiskCount, tvUpdateKav, tvVirus);
    }
    // Runs only after a break, turning the numeric id into its full resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
