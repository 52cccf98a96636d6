package com.pelrivik.android.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading into ImageViews through Glide (files, urls, drawables, app icons), and the
 * dp/screen measures the lists use to size them.
 */
public class ImageLoader {

    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Loads a path, url, Uri, File, Drawable or Bitmap into view, with the view's context. */
    public static void loadImage(Object model, ImageView view) {
        if (view == null) {
            return;
        }
        loadImage(view.getContext(), model, view);
    }

    public static void loadImage(Context context, Object model, ImageView view) {
        if (view == null || context == null) {
            return;
        }
        try {
            Glide.with(context).load(model).into(view);
        } catch (IllegalArgumentException e) {
            // The activity behind context is already destroyed.
        }
    }

    /** Loads model scaled to a size x size square. */
    public static void loadImage(Context context, Object model, int size, ImageView view) {
        if (view == null || context == null) {
            return;
        }
        try {
            RequestBuilder<?> request = Glide.with(context).load(model);
            if (size > 0) {
                request = request.apply(new RequestOptions().override(size, size));
            }
            request.into(view);
        } catch (IllegalArgumentException e) {
            // The activity behind context is already destroyed.
        }
    }

    public static void loadResource(Context context, int resId, ImageView view) {
        loadImage(context, resId, view);
    }

    public static void display(String path, ImageView view) {
        loadImage(path, view);
    }
}
