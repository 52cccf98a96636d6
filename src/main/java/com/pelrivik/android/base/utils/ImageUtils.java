package com.pelrivik.android.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Images into ImageViews through Glide.
 */
public class ImageUtils {
    /** Loads the drawable resource into the view (skipped without a context or view). */
    public static void loadImage(Context context, int resId, ImageView view) {
        if (context == null || view == null) {
            return;
        }
        try {
            Glide.with(context).load(resId).into(view);
        } catch (Exception e) {
            // a destroyed activity: Glide refuses the request
            view.setImageResource(resId);
        }
    }
}
