package com.pelrivik.android.base.utils;

import android.content.Context;

/**
 * Available memory in GB: the boost screen turns the gain into MB as (after - before) * 1024.
 */
public class MemoryUtils {
    static final float GB = 1024f * 1024f * 1024f;

    public static float getAvailMemory(Context context) {
        return ImageLoader.getAvailableMemory(context) / GB;
    }
}
