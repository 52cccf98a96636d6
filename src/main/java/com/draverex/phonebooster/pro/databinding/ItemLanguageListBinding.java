/*
 * Wraps a language list row, whose RelativeLayout root holds a selection-state image and a text
 * view for the language. Both inflate overloads feed bind. bind finds selecte_state and then
 * tv_language, builds the holder when both exist and otherwise throws naming the one that is
 * missing.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemLanguageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name mirrors the resource id selecte_state exactly as spelled, so renaming either
   * side breaks the match.
   */
  @NonNull
  public final AppCompatImageView selecteState;

  @NonNull
  public final TextView tvLanguage;

  private ItemLanguageListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView selecteState, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.selecteState = selecteState;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching when asked needs a non-null parent.
    View root = inflater.inflate(R.layout.item_language_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // selecte_state is checked before tv_language, so when both are absent the error names
    // selecte_state.
    missingId: {
      id = R.id.selecte_state;
      AppCompatImageView selecteState = rootView.findViewById(id);
      if (selecteState == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and fails with ClassCastException otherwise.
      return new ItemLanguageListBinding((RelativeLayout) rootView, selecteState, tvLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
