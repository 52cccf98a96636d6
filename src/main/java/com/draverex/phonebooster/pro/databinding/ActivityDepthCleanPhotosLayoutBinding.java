/*
 * Binds the depth-clean photos screen, a RelativeLayout root with a function button row, a header
 * of trash-size text views, a list and an included save header. Callers go through inflate, which
 * ends in bind, or call bind on a root they already have. bind resolves nine ids in sequence,
 * wraps the included layout_save view in ItemDepthCleanPhotosHendViewBinding, takes layoutMain
 * from the root itself, and then builds the binding. The first absent id aborts with a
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityDepthCleanPhotosLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView funcButton;

  @NonNull
  public final LinearLayout layoutFunc;

  @NonNull
  public final RelativeLayout layoutMain;

  /**
   * Holds the nested binding of the included layout_save view rather than the view itself.
   */
  @NonNull
  public final ItemDepthCleanPhotosHendViewBinding layoutSave;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout topHead;

  @NonNull
  public final TextView trashDiscoverStr;

  @NonNull
  public final TextView trashSize;

  @NonNull
  public final RelativeLayout trashSizeLayout;

  @NonNull
  public final TextView trashSizeType;

  private ActivityDepthCleanPhotosLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView funcButton, @NonNull LinearLayout layoutFunc,
      @NonNull RelativeLayout layoutMain, @NonNull ItemDepthCleanPhotosHendViewBinding layoutSave,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout topHead,
      @NonNull TextView trashDiscoverStr, @NonNull TextView trashSize,
      @NonNull RelativeLayout trashSizeLayout, @NonNull TextView trashSizeType) {
    this.rootView = rootView;
    this.funcButton = funcButton;
    this.layoutFunc = layoutFunc;
    this.layoutMain = layoutMain;
    this.layoutSave = layoutSave;
    this.recyclerView = recyclerView;
    this.topHead = topHead;
    this.trashDiscoverStr = trashDiscoverStr;
    this.trashSize = trashSize;
    this.trashSizeLayout = trashSizeLayout;
    this.trashSizeType = trashSizeType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepthCleanPhotosLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepthCleanPhotosLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is this layout's own RelativeLayout, the type
    // bind casts it to.
    View root = inflater.inflate(R.layout.activity_depth_clean_photos_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepthCleanPhotosLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits on the first null lookup; id always holds the id searched last,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.func_button;
      TextView funcButton = rootView.findViewById(id);
      if (funcButton == null) {
        break missingId;
      }

      id = R.id.layout_func;
      LinearLayout layoutFunc = rootView.findViewById(id);
      if (layoutFunc == null) {
        break missingId;
      }

      // No lookup is needed for layoutMain, since it is the root cast to RelativeLayout and is
      // identical to rootView.
      RelativeLayout layoutMain = (RelativeLayout) rootView;

      id = R.id.layout_save;
      View layoutSave = rootView.findViewById(id);
      if (layoutSave == null) {
        break missingId;
      }
      // The nested bind is called only after the included view was found, so it receives a
      // non-null view; its own inner lookups finish before recyclerView is checked.
      ItemDepthCleanPhotosHendViewBinding binding_layoutSave = ItemDepthCleanPhotosHendViewBinding.bind(layoutSave);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_head;
      LinearLayout topHead = rootView.findViewById(id);
      if (topHead == null) {
        break missingId;
      }

      id = R.id.trash_discover_str;
      TextView trashDiscoverStr = rootView.findViewById(id);
      if (trashDiscoverStr == null) {
        break missingId;
      }

      id = R.id.trash_size;
      TextView trashSize = rootView.findViewById(id);
      if (trashSize == null) {
        break missingId;
      }

      id = R.id.trash_size_layout;
      RelativeLayout trashSizeLayout = rootView.findViewById(id);
      if (trashSizeLayout == null) {
        break missingId;
      }

      id = R.id.trash_size_type;
      TextView trashSizeType = rootView.findViewById(id);
      if (trashSizeType == null) {
        break missingId;
      }

      // The nine found views plus the root-derived layoutMain fill the ten public fields.
      return new ActivityDepthCleanPhotosLayoutBinding((RelativeLayout) rootView, funcButton,
          layoutFunc, layoutMain, binding_layoutSave, recyclerView, topHead, trashDiscoverStr,
          trashSize, trashSizeLayout, trashSizeType);
    }
    // Example: with top_head absent, func_button through recyclerView succeed, id becomes
    // top_head, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
