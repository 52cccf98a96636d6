/*
 * Holds direct references to the dialog_app_special_guide layout. That layout has two parallel
 * groups of views named for step 1 and step 2, each with a layout, a button row and a
 * GuideRevealView. There are also two plain click views and two text views. inflate creates the
 * tree and passes it to bind. bind resolves all ten children by id in a fixed order, so a returned
 * binding has every field set. If any child is absent, bind throws and names the first missing id.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.ui.special.view.GuideRevealView;
import com.atn.smart.cleanmaster.R;

public final class DialogAppSpecialGuideBinding implements ViewBinding {
  /**
   * bind casts the received view to RelativeLayout, so this layout's root must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutBtnStep1;

  @NonNull
  public final LinearLayout layoutBtnStep2;

  @NonNull
  public final RelativeLayout layoutStep1;

  @NonNull
  public final RelativeLayout layoutStep2;

  @NonNull
  public final TextView tvGotit;

  @NonNull
  public final AppCompatTextView tvNextStep1;

  @NonNull
  public final GuideRevealView viewAniStep1;

  @NonNull
  public final GuideRevealView viewAniStep2;

  /**
   * Declared as a plain View, so a view of any type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewClickGotit;

  @NonNull
  public final View viewClickStep1;

  /**
   * Only bind calls this constructor, and it does so after all ten lookups succeed; the argument
   * order must match the field order used there.
   */
  private DialogAppSpecialGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutBtnStep1, @NonNull LinearLayout layoutBtnStep2,
      @NonNull RelativeLayout layoutStep1, @NonNull RelativeLayout layoutStep2,
      @NonNull TextView tvGotit, @NonNull AppCompatTextView tvNextStep1,
      @NonNull GuideRevealView viewAniStep1, @NonNull GuideRevealView viewAniStep2,
      @NonNull View viewClickGotit, @NonNull View viewClickStep1) {
    this.rootView = rootView;
    this.layoutBtnStep1 = layoutBtnStep1;
    this.layoutBtnStep2 = layoutBtnStep2;
    this.layoutStep1 = layoutStep1;
    this.layoutStep2 = layoutStep2;
    this.tvGotit = tvGotit;
    this.tvNextStep1 = tvNextStep1;
    this.viewAniStep1 = viewAniStep1;
    this.viewAniStep2 = viewAniStep2;
    this.viewClickGotit = viewClickGotit;
    this.viewClickStep1 = viewClickStep1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppSpecialGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppSpecialGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root whether or not a parent
    // is supplied.
    View root = inflater.inflate(R.layout.dialog_app_special_guide, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent makes addView throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppSpecialGuideBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved, so the error path can report it.
    int id;
    // Each failed check breaks out of this block. Code after the block runs only on failure;
    // success returns from inside the block.
    missingId: {
      id = R.id.layout_btn_step1;
      LinearLayout layoutBtnStep1 = rootView.findViewById(id);
      if (layoutBtnStep1 == null) {
        break missingId;
      }

      id = R.id.layout_btn_step2;
      LinearLayout layoutBtnStep2 = rootView.findViewById(id);
      if (layoutBtnStep2 == null) {
        break missingId;
      }

      id = R.id.layout_step1;
      RelativeLayout layoutStep1 = rootView.findViewById(id);
      if (layoutStep1 == null) {
        break missingId;
      }

      id = R.id.layout_step2;
      RelativeLayout layoutStep2 = rootView.findViewById(id);
      if (layoutStep2 == null) {
        break missingId;
      }

      id = R.id.tv_gotit;
      TextView tvGotit = rootView.findViewById(id);
      if (tvGotit == null) {
        break missingId;
      }

      id = R.id.tv_next_step1;
      // The declared type must match the inflated view: if this id belongs to a different kind of
      // view, the assignment throws ClassCastException instead of returning null.
      AppCompatTextView tvNextStep1 = rootView.findViewById(id);
      if (tvNextStep1 == null) {
        break missingId;
      }

      id = R.id.view_ani_step1;
      // GuideRevealView is a custom view class, and the same rule applies: the view found under
      // this id must be that class or a subclass.
      GuideRevealView viewAniStep1 = rootView.findViewById(id);
      if (viewAniStep1 == null) {
        break missingId;
      }

      id = R.id.view_ani_step2;
      GuideRevealView viewAniStep2 = rootView.findViewById(id);
      if (viewAniStep2 == null) {
        break missingId;
      }

      id = R.id.view_click_gotit;
      View viewClickGotit = rootView.findViewById(id);
      if (viewClickGotit == null) {
        break missingId;
      }

      id = R.id.view_click_step1;
      View viewClickStep1 = rootView.findViewById(id);
      if (viewClickStep1 == null) {
        break missingId;
      }

      // Reached only when all ten lookups have returned non-null views.
      return new DialogAppSpecialGuideBinding((RelativeLayout) rootView, layoutBtnStep1,
          layoutBtnStep2, layoutStep1, layoutStep2, tvGotit, tvNextStep1, viewAniStep1,
          viewAniStep2, viewClickGotit, viewClickStep1);
    }
    // For example, if view_click_step1 is the only view absent, every earlier check passes, id
    // still equals R.id.view_click_step1, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
