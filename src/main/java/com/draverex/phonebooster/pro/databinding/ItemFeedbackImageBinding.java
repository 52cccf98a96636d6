/*
 * Wraps the item_feedback_image layout: a RelativeLayout root with two AppCompatImageViews under
 * the ivDel and ivImage IDs. The inflate overloads create the tree and call bind, which looks up
 * ivDel and then ivImage and either builds the holder with final references or throws naming the
 * first missing ID. Callers use the fields to show the image and react to the other view.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemFeedbackImageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView ivDel;

    @NonNull
    public final AppCompatImageView ivImage;

    /**
     * Private; bind calls this only after both image views are found.
     */
    private ItemFeedbackImageBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView ivDel, @NonNull AppCompatImageView ivImage) {
        this.rootView = rootView;
        this.ivDel = ivDel;
        this.ivImage = ivImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent can be null only if attachToParent is false, because the attach below calls
        // addView on it.
        View root = inflater.inflate(R.layout.item_feedback_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // These IDs are written in camelCase, unlike the snake_case IDs in the other layouts,
            // so a renamed ID has to match this exact spelling.
            AppCompatImageView ivDel = rootView.findViewById(R.id.ivDel);
            if (ivDel == null) {
                id = R.id.ivDel;
                break missingId;
            }

            // ivImage is checked only after ivDel; if both are absent, the exception names ivDel
            // alone.
            AppCompatImageView ivImage = rootView.findViewById(R.id.ivImage);
            if (ivImage == null) {
                id = R.id.ivImage;
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new ItemFeedbackImageBinding((RelativeLayout) rootView, ivDel, ivImage);
        }
        // The recorded integer ID is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
