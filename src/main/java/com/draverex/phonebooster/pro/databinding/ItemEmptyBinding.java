/*
 * Wraps the item_empty layout, which exposes only its root View and no child references. The
 * inflate overloads create the view and pass it to bind, which performs a null check and wraps the
 * view without looking anything up, so any root type is accepted.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemEmptyBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemEmptyBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it below.
     */
    @NonNull
    public static ItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmptyBinding bind(@NonNull View rootView) {
        // NonNull is an annotation only and is not enforced at runtime, so a null argument is
        // rejected here explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No cast is needed because the field is typed as View.
        return new ItemEmptyBinding(rootView);
    }
}
