/*
 * Binds the popup_language_list layout. inflate creates the view tree, and bind gathers four
 * children under a RelativeLayout root into public final fields. The lookups run in a fixed order
 * and stop at the first missing id, which is reported in a NullPointerException. Because an
 * instance is built only after every check passes, none of its fields is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class PopupLanguageListBinding implements ViewBinding {
  /**
   * Root of the layout. The cast in bind requires the inflated root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cbChoose;

  @NonNull
  public final LinearLayout popLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCurrentLanguage;

  private PopupLanguageListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cbChoose, @NonNull LinearLayout popLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCurrentLanguage) {
    this.rootView = rootView;
    this.cbChoose = cbChoose;
    this.popLayout = popLayout;
    this.recyclerView = recyclerView;
    this.tvCurrentLanguage = tvCurrentLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLanguageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLanguageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so layout params come from the parent; the
    // optional attach happens separately below.
    View root = inflater.inflate(R.layout.popup_language_list, parent, false);
    // A true attachToParent with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLanguageListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run cb_choose, pop_layout, recyclerView, then tvCurrentLanguage. If several are
    // missing, only the first in this order is named.
    missingId: {
      id = R.id.cb_choose;
      AppCompatImageView cbChoose = rootView.findViewById(id);
      if (cbChoose == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      LinearLayout popLayout = rootView.findViewById(id);
      if (popLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCurrentLanguage;
      TextView tvCurrentLanguage = rootView.findViewById(id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException rather than as the missing-view message.
      return new PopupLanguageListBinding((RelativeLayout) rootView, cbChoose, popLayout,
          recyclerView, tvCurrentLanguage);
    }
    // The id still holds the constant of the lookup that failed, because each break happens right
    // after that assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
