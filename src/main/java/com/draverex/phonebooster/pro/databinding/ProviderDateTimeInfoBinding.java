/*
 * Binds the provider_date_time_info layout, a LinearLayout root with twelve required children: one
 * LinearLayout, three RelativeLayouts, three image views, three numbered text views, and the date
 * and time text views. inflate builds the tree and calls bind. bind looks up each child by id in
 * declaration order. It either returns a fully populated binding or throws NullPointerException
 * naming the first id it could not find. After construction, every field is final and non-null.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ProviderDateTimeInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It comes from casting the inflated root, not from a
   * lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by its own id, unlike rootView, which is the inflated root itself.
   */
  @NonNull
  public final LinearLayout layout0;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout3;

  /**
   * Typed ImageView because bind assigns the findViewById result to an ImageView, so a view under
   * this id of an unrelated type would fail with ClassCastException at that assignment.
   */
  @NonNull
  public final ImageView progressBar1;

  @NonNull
  public final ImageView progressBar2;

  @NonNull
  public final ImageView progressBar3;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  /**
   * Private: bind is the only caller, and it passes only views it has already checked against
   * null.
   */
  private ProviderDateTimeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout0, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layout2, @NonNull RelativeLayout layout3,
      @NonNull ImageView progressBar1, @NonNull ImageView progressBar2,
      @NonNull ImageView progressBar3, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView tvDate, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.layout0 = layout0;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProviderDateTimeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProviderDateTimeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root from it, while attachment is left to the
    // addView call below.
    View root = inflater.inflate(R.layout.provider_date_time_info, parent, false);
    // Attaching requires a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProviderDateTimeInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each break jumps past the return to the throw after this block, carrying the id of the
    // lookup that failed.
    missingId: {
      id = R.id.layout0;
      LinearLayout layout0 = rootView.findViewById(id);
      if (layout0 == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = rootView.findViewById(id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      RelativeLayout layout3 = rootView.findViewById(id);
      if (layout3 == null) {
        break missingId;
      }

      // Example: if progressBar2 is absent, layout0 through progressBar1 were already found, id
      // holds R.id.progressBar2 at the break, and textView1 onward are never searched.
      id = R.id.progressBar1;
      ImageView progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ImageView progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ImageView progressBar3 = rootView.findViewById(id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, which matches the field order.
      // The root cast runs only here, after all twelve lookups.
      return new ProviderDateTimeInfoBinding((LinearLayout) rootView, layout0, layout1, layout2,
          layout3, progressBar1, progressBar2, progressBar3, textView1, textView2, textView3,
          tvDate, tvTime);
    }
    // getResourceName converts the numeric id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
