package com.pelrivik.android.base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Drawables as bitmaps or compressed bytes (app icons kept in lists and notifications), and the
 * size text of the reminders.
 */
public final class BitmapUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private BitmapUtils() {
    }

    public static int dp2px(float dp) {
        return ScreenUtils.dp2px(dp);
    }

    /** The drawable drawn on a bitmap of its intrinsic size (1x1 when it has none); null for null. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The drawable compressed in that format (quality 100); null for null. */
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

    /** Bytes in the largest unit (1024 steps) with that many decimals, e.g. "1.5 GB". */
    public static String formatFileSize(long size, int decimals) {
        double value = Math.max(size, 0);
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%." + Math.max(decimals, 0) + "f %s", value, UNITS[unit]);
    }
}
