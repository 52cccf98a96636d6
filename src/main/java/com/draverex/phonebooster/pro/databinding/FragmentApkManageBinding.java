/*
 * Gives typed access to the views of the fragment_apk_manage layout. The inflate overloads build
 * the tree and hand it to bind, which finds each required view by id and passes them to the
 * private constructor. One child, layout_empty, is not stored as a raw view. It is wrapped in its
 * own ViewCollectEmptyBinding, so this binding holds another binding. Any missing view makes bind
 * throw instead of returning.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.LoadingView;
import com.atn.smart.cleanmaster.R;

public final class FragmentApkManageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final RelativeLayout layoutAd;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * This holds a nested binding for the view with id layout_empty, not the view itself. It is
   * created by ViewCollectEmptyBinding.bind during this class's bind.
   */
  @NonNull
  public final ViewCollectEmptyBinding layoutEmpty;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LoadingView lottieAnimLoading;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentApkManageBinding(@NonNull FrameLayout rootView, @NonNull Button btnDelete,
      @NonNull RelativeLayout layoutAd, @NonNull LinearLayout layoutContent,
      @NonNull ViewCollectEmptyBinding layoutEmpty, @NonNull LinearLayout layoutLoading,
      @NonNull LoadingView lottieAnimLoading, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.layoutAd = layoutAd;
    this.layoutContent = layoutContent;
    this.layoutEmpty = layoutEmpty;
    this.layoutLoading = layoutLoading;
    this.lottieAnimLoading = lottieAnimLoading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApkManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApkManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout, with the parent used only for layout
    // params. Attachment happens in the next step, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_apk_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApkManageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported.
    int id;
    // Lookups run top to bottom, and the first null one breaks out with id naming it. Only that
    // one view is reported, even if others are missing too.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      RelativeLayout layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      // This is fetched as a plain View because it is handed to another binding's bind rather than
      // stored directly.
      View layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // This runs before the remaining lookups. If ViewCollectEmptyBinding.bind throws for its own
      // views, that error appears even when later views here are also missing.
      ViewCollectEmptyBinding binding_layoutEmpty = ViewCollectEmptyBinding.bind(layoutEmpty);

      id = R.id.layout_loading;
      LinearLayout layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.lottie_anim_loading;
      LoadingView lottieAnimLoading = rootView.findViewById(id);
      if (lottieAnimLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type throws ClassCastException
      // here, after all lookups have succeeded.
      return new FragmentApkManageBinding((FrameLayout) rootView, btnDelete, layoutAd,
          layoutContent, binding_layoutEmpty, layoutLoading, lottieAnimLoading, recyclerView);
    }
    // The id of the failed lookup is turned into its package:type/entry name, so the message
    // shows, for example, id/recycler_view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
