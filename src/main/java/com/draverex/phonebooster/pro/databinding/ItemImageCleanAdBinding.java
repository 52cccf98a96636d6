/*
 * Wraps the item_image_clean_ad layout: a RelativeLayout root containing another RelativeLayout
 * under the layoutAd ID. Both inflate overloads pass the new tree to bind, which resolves layoutAd
 * once and either returns the holder or throws naming the missing ID. The child is exposed as a
 * RelativeLayout that callers can fill with content.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemImageCleanAdBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout layoutAd;

    /**
     * Reached only from bind, once layoutAd has been confirmed present.
     */
    private ItemImageCleanAdBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout layoutAd) {
        this.rootView = rootView;
        this.layoutAd = layoutAd;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageCleanAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageCleanAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // below.
        View root = inflater.inflate(R.layout.item_image_clean_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageCleanAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A view under layoutAd that is not a RelativeLayout fails on assignment with
            // ClassCastException rather than yielding null.
            RelativeLayout layoutAd = rootView.findViewById(R.id.layoutAd);
            if (layoutAd == null) {
                id = R.id.layoutAd;
                break missingId;
            }

            // Both root and child must be RelativeLayouts; the root is cast here and the child was
            // already checked on assignment.
            return new ItemImageCleanAdBinding((RelativeLayout) rootView, layoutAd);
        }
        // getResourceName makes the missing ID readable in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
