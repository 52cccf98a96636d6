/*
 * Wraps the item_feedback_image_add layout and exposes only its RelativeLayout root, with no child
 * references. The inflate overloads create the view and hand it to bind, which null-checks and
 * casts it; because there are no lookups, a null root and a root that is not a RelativeLayout are
 * the only failures.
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

public final class ItemFeedbackImageAddBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ItemFeedbackImageAddBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackImageAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackImageAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.item_feedback_image_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackImageAddBinding bind(@NonNull View rootView) {
        // The NonNull annotation is not checked at runtime, so a null argument is rejected
        // explicitly here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than RelativeLayout throws ClassCastException here.
        return new ItemFeedbackImageAddBinding((RelativeLayout) rootView);
    }
}
