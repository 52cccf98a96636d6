package com.pelrivik.android.base.common;

import android.os.Environment;

/** The root of the shared (external) storage that the app's folders hang under. */
public class BaseStoragePaths {
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
}
