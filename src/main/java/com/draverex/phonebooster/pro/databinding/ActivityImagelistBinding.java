/*
 * Holds direct references to the views of the activity_imagelist layout so callers need no
 * findViewById calls of their own. Either inflate method builds the layout and passes its root to
 * bind. bind looks up each required child by id and stops at the first one that is absent;
 * otherwise it returns a binding whose fields are all non-null. The empty-state child is stored as
 * its own ViewImageEmptyBinding rather than as a plain View.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ActivityImagelistBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnClean;

    @NonNull
    public final RelativeLayout layoutAd;

    @NonNull
    public final RecyclerView rvGallery;

    /**
     * Binding for the included view found under R.id.viewEmpty, built by passing that child to
     * ViewImageEmptyBinding.bind.
     */
    @NonNull
    public final ViewImageEmptyBinding viewEmpty;

    private ActivityImagelistBinding(@NonNull LinearLayout rootView, @NonNull Button btnClean,
                                     @NonNull RelativeLayout layoutAd, @NonNull RecyclerView rvGallery,
                                     @NonNull ViewImageEmptyBinding viewEmpty) {
        this.rootView = rootView;
        this.btnClean = btnClean;
        this.layoutAd = layoutAd;
        this.rvGallery = rvGallery;
        this.viewEmpty = viewEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImagelistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagelistBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false here, so parent only supplies layout params. Attaching is
        // done below with addView, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_imagelist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImagelistBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id holding the first missing
        // view. For example, if btnClean exists but layout_ad does not, the exception names
        // layout_ad and the later ids are never checked.
        missingId:
        {
            id = R.id.btnClean;
            Button btnClean = (Button) rootView.findViewById(id);
            if (btnClean == null) {
                break missingId;
            }

            id = R.id.layout_ad;
            RelativeLayout layoutAd = (RelativeLayout) rootView.findViewById(id);
            if (layoutAd == null) {
                break missingId;
            }

            id = R.id.rvGallery;
            RecyclerView rvGallery = (RecyclerView) rootView.findViewById(id);
            if (rvGallery == null) {
                break missingId;
            }

            id = R.id.viewEmpty;
            View viewEmpty = rootView.findViewById(id);
            if (viewEmpty == null) {
                break missingId;
            }
            ViewImageEmptyBinding binding_viewEmpty = ViewImageEmptyBinding.bind(viewEmpty);

            // If the given view is not a LinearLayout, this cast throws ClassCastException.
            return new ActivityImagelistBinding((LinearLayout) rootView, btnClean, layoutAd, rvGallery,
                    binding_viewEmpty);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows a
        // readable name instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
