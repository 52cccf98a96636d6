/*
 * Turns the about screen layout into typed view fields. inflate builds the tree from
 * activity_about, and bind then looks up each required child by id and hands them all to the
 * private constructor. A binding that is returned has every field filled, and getRoot gives the
 * RelativeLayout at the top. If any child is absent, bind stops at the first missing id and throws
 * NullPointerException naming it.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;

import sg.bigo.ads.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView ivReddot;

  @NonNull
  public final SemiBoldTextView tvAppName;

  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull TextView btnUpdate, @NonNull AppCompatImageView ivIcon, @NonNull TextView ivReddot,
      @NonNull SemiBoldTextView tvAppName, @NonNull TextView tvDebug, @NonNull TextView tvPolicy,
      @NonNull TextView tvService, @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnUpdate = btnUpdate;
    this.ivIcon = ivIcon;
    this.ivReddot = ivReddot;
    this.tvAppName = tvAppName;
    this.tvDebug = tvDebug;
    this.tvPolicy = tvPolicy;
    this.tvService = tvService;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated view rather than parent, while parent
    // still supplies layout params; attaching is done separately below.
    View root = inflater.inflate(com.atn.smart.cleanmaster.R.layout.activity_about, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes the id before searching, so a break leaves id holding the absent view's id;
    // for example, if ivIcon is missing, id is R.id.ivIcon and the message names it.
    missingId: {
      // This one id comes from the R class imported at the top; the rest use the fully qualified
      // R.
      id = R.id.bottom;
      LinearLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.btnUpdate;
      TextView btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.ivReddot;
      TextView ivReddot = rootView.findViewById(id);
      if (ivReddot == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tvAppName;
      SemiBoldTextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tv_debug;
      TextView tvDebug = rootView.findViewById(id);
      if (tvDebug == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tv_policy;
      TextView tvPolicy = rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tv_service;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = com.atn.smart.cleanmaster.R.id.tvVersionName;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new ActivityAboutBinding((RelativeLayout) rootView, bottom, btnUpdate, ivIcon, ivReddot,
          tvAppName, tvDebug, tvPolicy, tvService, tvVersionName);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
