/*
 * Holds typed references to the views of the activity_test_layout layout: two check boxes, nine
 * buttons and three container layouts under a RelativeLayout root. A binding can come from either
 * inflate method, both of which end in bind, or from calling bind on a view that is already
 * inflated. bind looks up each child by id in a fixed order and builds the binding only when every
 * lookup succeeds. Otherwise the first missing id is turned into its resource name and thrown in a
 * NullPointerException.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

/**
 * Every public field is final and is set only by the private constructor, which only bind calls
 * after a null check on each view, so a binding never holds a null view.
 */
public final class ActivityTestLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox agreedBtn;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Button btn4;

  @NonNull
  public final Button btn5;

  @NonNull
  public final Button btnLoad;

  @NonNull
  public final Button btnLoadAd1;

  @NonNull
  public final Button btnLoadAd2;

  @NonNull
  public final Button btnShow;

  @NonNull
  public final AppCompatCheckBox cbPhoneState;

  @NonNull
  public final RelativeLayout lyAd;

  @NonNull
  public final LinearLayout lyTest;

  @NonNull
  public final LinearLayout vg;

  /**
   * Private, so the only way to get a binding is through bind, where each argument has already
   * been checked.
   */
  private ActivityTestLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox agreedBtn, @NonNull Button btn1, @NonNull Button btn2,
      @NonNull Button btn3, @NonNull Button btn4, @NonNull Button btn5, @NonNull Button btnLoad,
      @NonNull Button btnLoadAd1, @NonNull Button btnLoadAd2, @NonNull Button btnShow,
      @NonNull AppCompatCheckBox cbPhoneState, @NonNull RelativeLayout lyAd,
      @NonNull LinearLayout lyTest, @NonNull LinearLayout vg) {
    this.rootView = rootView;
    this.agreedBtn = agreedBtn;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btnLoad = btnLoad;
    this.btnLoadAd1 = btnLoadAd1;
    this.btnLoadAd2 = btnLoadAd2;
    this.btnShow = btnShow;
    this.cbPhoneState = cbPhoneState;
    this.lyAd = lyAd;
    this.lyTest = lyTest;
    this.vg = vg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no parent and is not attached anywhere.
   */
  @NonNull
  public static ActivityTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from returning the parent in place of the layout root, so
    // bind always receives the layout root; attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.activity_test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives a single exit: any failed lookup breaks out with id still holding
    // the missing view's id, which skips the constructor call.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one,
      // agreed_btn here, is named in the exception.
      id = R.id.agreed_btn;
      AppCompatCheckBox agreedBtn = rootView.findViewById(id);
      if (agreedBtn == null) {
        break missingId;
      }

      id = R.id.btn1;
      Button btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      Button btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.btn4;
      Button btn4 = rootView.findViewById(id);
      if (btn4 == null) {
        break missingId;
      }

      id = R.id.btn5;
      Button btn5 = rootView.findViewById(id);
      if (btn5 == null) {
        break missingId;
      }

      id = R.id.btnLoad;
      Button btnLoad = rootView.findViewById(id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.btnLoadAd1;
      Button btnLoadAd1 = rootView.findViewById(id);
      if (btnLoadAd1 == null) {
        break missingId;
      }

      id = R.id.btnLoadAd2;
      Button btnLoadAd2 = rootView.findViewById(id);
      if (btnLoadAd2 == null) {
        break missingId;
      }

      id = R.id.btnShow;
      Button btnShow = rootView.findViewById(id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.cbPhoneState;
      AppCompatCheckBox cbPhoneState = rootView.findViewById(id);
      if (cbPhoneState == null) {
        break missingId;
      }

      id = R.id.ly_ad;
      RelativeLayout lyAd = rootView.findViewById(id);
      if (lyAd == null) {
        break missingId;
      }

      id = R.id.ly_test;
      LinearLayout lyTest = rootView.findViewById(id);
      if (lyTest == null) {
        break missingId;
      }

      id = R.id.vg;
      LinearLayout vg = rootView.findViewById(id);
      if (vg == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityTestLayoutBinding((RelativeLayout) rootView, agreedBtn, btn1, btn2, btn3,
          btn4, btn5, btnLoad, btnLoadAd1, btnLoadAd2, btnShow, cbPhoneState, lyAd, lyTest, vg);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
