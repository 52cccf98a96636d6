/*
 * Wraps the item_dim_picture layout: a FrameLayout root with an AppCompatImageView under iv_choose
 * and a WEqualsHImageView under iv_thumb. Both inflate overloads end in bind, which resolves
 * iv_choose and then iv_thumb and either builds the holder or throws naming the first missing ID.
 * The references are final, so one binding serves one inflated view.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.WEqualsHImageView;
import com.atn.smart.cleanmaster.R;

public final class ItemDimPictureBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivChoose;

    @NonNull
    public final WEqualsHImageView ivThumb;

    /**
     * Only bind calls this, after both lookups have succeeded.
     */
    private ItemDimPictureBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView ivChoose, @NonNull WEqualsHImageView ivThumb) {
        this.rootView = rootView;
        this.ivChoose = ivChoose;
        this.ivThumb = ivThumb;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDimPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDimPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null unless attachToParent is true, since the attach step calls addView on
        // it.
        View root = inflater.inflate(R.layout.item_dim_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDimPictureBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // iv_choose is checked before iv_thumb; if both are missing, only iv_choose appears in
            // the exception.
            AppCompatImageView ivChoose = rootView.findViewById(R.id.iv_choose);
            if (ivChoose == null) {
                id = R.id.iv_choose;
                break missingId;
            }

            // The assignment to WEqualsHImageView inserts a cast, so a view with this ID of
            // another class fails with ClassCastException, not a null result.
            WEqualsHImageView ivThumb = rootView.findViewById(R.id.iv_thumb);
            if (ivThumb == null) {
                id = R.id.iv_thumb;
                break missingId;
            }

            // The root has to be a FrameLayout, or this cast throws.
            return new ItemDimPictureBinding((FrameLayout) rootView, ivChoose, ivThumb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
