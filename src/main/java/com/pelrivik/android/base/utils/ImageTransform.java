package com.pelrivik.android.base.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: turns the picture by the given degrees (the intruder photos are taken
 * sideways) and scales it down to fit within maxWidth x maxHeight (a bound of 0 or less, or
 * Integer.MAX_VALUE, is no bound).
 */
public class ImageTransform extends BitmapTransformation {
    private static final String ID = "com.pelrivik.android.base.utils.ImageTransform";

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
        boolean quarterTurn = Math.abs(Math.round(degrees / 90f)) % 2 == 1;
        float w = quarterTurn ? toTransform.getHeight() : toTransform.getWidth();
        float h = quarterTurn ? toTransform.getWidth() : toTransform.getHeight();
        float scale = 1f;
        if (maxWidth > 0 && maxWidth != Integer.MAX_VALUE && w > maxWidth) {
            scale = maxWidth / w;
        }
        if (maxHeight > 0 && maxHeight != Integer.MAX_VALUE && h * scale > maxHeight) {
            scale = maxHeight / h;
        }
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        messageDigest.update(ByteBuffer.allocate(12).putFloat(degrees).putInt(maxWidth).putInt(maxHeight).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageTransform)) {
            return false;
        }
        ImageTransform other = (ImageTransform) o;
        return other.degrees == degrees && other.maxWidth == maxWidth && other.maxHeight == maxHeight;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * (Float.floatToIntBits(degrees) + 31 * (maxWidth + 31 * maxHeight));
    }
}
