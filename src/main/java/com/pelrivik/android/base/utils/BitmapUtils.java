package com.pelrivik.android.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Drawables as bitmaps or encoded bytes (app icons kept in lists and databases).
 */
public class BitmapUtils {

    /** The drawable drawn into a bitmap of its intrinsic size (1x1 when it has none). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The drawable encoded in the format (quality 100), or null without a drawable. */
    public static byte[] drawableToBytes(Drawable drawable, Bitmap.CompressFormat format) {
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    public static byte[] compress(Drawable drawable, Bitmap.CompressFormat format) {
        return drawableToBytes(drawable, format);
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    /** Size text with the given number of decimals: formatFileSize(1536, 1) is "1.5KB". */
    public static String formatFileSize(long size, int decimals) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%." + Math.max(0, decimals) + "f%s", value, units[unit]);
    }
}
