/*
 * Wraps the fragment_photo_layout view tree and keeps typed references to seven of its views along
 * with the root RelativeLayout. Callers either use an inflate overload, which builds the tree and
 * passes it to bind, or call bind on a tree they already have. bind resolves every view by ID
 * before it calls the private constructor, so an instance never holds a null field.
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

import uk.co.senab.photoview.PhotoView;

public final class FragmentPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView buttonBack;

  @NonNull
  public final TextView date;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatImageView ivBottomLogo;

  @NonNull
  public final PhotoView photo;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final AppCompatImageView save;

  private FragmentPhotoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView buttonBack, @NonNull TextView date,
      @NonNull AppCompatImageView delete, @NonNull AppCompatImageView ivBottomLogo,
      @NonNull PhotoView photo, @NonNull RelativeLayout rlTitle, @NonNull AppCompatImageView save) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.date = date;
    this.delete = delete;
    this.ivBottomLogo = ivBottomLogo;
    this.photo = photo;
    this.rlTitle = rlTitle;
    this.save = save;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static FragmentPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false here. parent only supplies layout parameters, and any
    // attaching happens on the next lines, so the View added to parent is the same one handed to
    // bind.
    View root = inflater.inflate(R.layout.fragment_photo_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the first
    // missing ID in this order. For example, if both date and save are absent, the error names
    // date.
    missingId: {
      id = R.id.button_back;
      AppCompatImageView buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.iv_bottom_logo;
      AppCompatImageView ivBottomLogo = rootView.findViewById(id);
      if (ivBottomLogo == null) {
        break missingId;
      }

      id = R.id.photo;
      PhotoView photo = rootView.findViewById(id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.save;
      AppCompatImageView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the root itself to be a
      // RelativeLayout, or it throws ClassCastException.
      return new FragmentPhotoLayoutBinding((RelativeLayout) rootView, buttonBack, date, delete,
          ivBottomLogo, photo, rlTitle, save);
    }
    // Converts the numeric ID into its resource name so the exception message is readable. This
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
