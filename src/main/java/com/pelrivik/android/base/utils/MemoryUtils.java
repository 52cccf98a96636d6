package com.pelrivik.android.base.utils;

import android.content.Context;

/**
 * Available memory in bytes.
 */
public class MemoryUtils {
    public static long getAvailMemory(Context context) {
        return ImageLoader.getAvailableMemory(context);
    }
}
