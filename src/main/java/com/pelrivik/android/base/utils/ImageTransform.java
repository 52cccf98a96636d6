/*
 * A Glide bitmap transformation that rotates by a fixed angle and then shrinks evenly so the
 * rotated picture fits the given bounds; it never enlarges. The three constructor values are also
 * its identity. equals, hashCode and the disk cache key are all built from them, so Glide reuses a
 * cached result only for the same angle and bounds.
 */
package com.pelrivik.android.base.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: rotates the picture by the given degrees and scales it down to fit
 * maxWidth x maxHeight (when those are positive).
 */
public class ImageTransform extends BitmapTransformation {
    private final float degrees;
    private final int maxWidth;
    private final int maxHeight;

    public ImageTransform(float degrees, int maxWidth, int maxHeight) {
        this.degrees = degrees;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // At 90 or 270 degrees (including negative angles) the rotated width is the source height,
        // so the sides are swapped before checking the bounds. Every other angle uses the
        // unrotated sides.
        float rw = Math.abs(degrees % 180) == 90 ? toTransform.getHeight() : toTransform.getWidth();
        float rh = Math.abs(degrees % 180) == 90 ? toTransform.getWidth() : toTransform.getHeight();
        float scale = 1f;
        // Zero, a negative value or Integer.MAX_VALUE leaves that side unbounded, and the smaller
        // ratio wins. Example: 4000x3000 rotated 90 is 3000 wide and 4000 high; bounds 1080x1920
        // give 0.36 and 0.48, so the result is 1080x1440.
        if (maxWidth > 0 && maxWidth < Integer.MAX_VALUE && rw > maxWidth) {
            scale = Math.min(scale, maxWidth / rw);
        }
        if (maxHeight > 0 && maxHeight < Integer.MAX_VALUE && rh > maxHeight) {
            scale = Math.min(scale, maxHeight / rh);
        }
        matrix.postScale(scale, scale);
        // outWidth and outHeight play no part; the whole source is drawn through the matrix with
        // filtering on.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("ImageTransform" + degrees + "x" + maxWidth + "x" + maxHeight).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransform && ((ImageTransform) o).degrees == degrees
                && ((ImageTransform) o).maxWidth == maxWidth && ((ImageTransform) o).maxHeight == maxHeight;
    }

    @Override
    public int hashCode() {
        return ("ImageTransform" + degrees + "x" + maxWidth + "x" + maxHeight).hashCode();
    }
}
