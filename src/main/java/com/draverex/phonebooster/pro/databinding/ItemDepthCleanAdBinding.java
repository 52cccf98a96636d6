/*
 * Wraps the item_depth_clean_ad layout in a typed holder whose root and single child reference are
 * both RelativeLayouts. Both inflate methods build the view tree and hand it to bind, and callers
 * holding an already inflated view can call bind directly. bind resolves the child by ID once, so
 * the returned object keeps fixed references for its lifetime.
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

public final class ItemDepthCleanAdBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout lyAd;

    /**
     * Private, so the only way to get an instance is through bind, which has already confirmed
     * lyAd exists.
     */
    private ItemDepthCleanAdBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout lyAd) {
        this.rootView = rootView;
        this.lyAd = lyAd;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDepthCleanAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDepthCleanAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets a non-null parent supply layout
        // params; attaching happens by hand below, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_depth_clean_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDepthCleanAdBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup record its ID and jump to the single throw; the
        // success path returns from inside the block, so code after it runs only on failure.
        missingId: {
            RelativeLayout lyAd = rootView.findViewById(R.id.ly_ad);
            if (lyAd == null) {
                id = R.id.ly_ad;
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // fails here with ClassCastException.
            return new ItemDepthCleanAdBinding((RelativeLayout) rootView, lyAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
