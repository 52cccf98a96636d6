/*
 * Loads a drawable resource and sets its bounds to its intrinsic size. A null context or a
 * resource id of 0 gives null.
 */
package com.pelrivik.android.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawables ready for TextView.setCompoundDrawables (bounds set to the intrinsic size).
 */
public class DrawableUtils {
    public static Drawable getDrawable(Context context, int resId) {
        if (context == null || resId == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // setCompoundDrawables uses the bounds already on the drawable, so they must be set
            // here for it to show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
