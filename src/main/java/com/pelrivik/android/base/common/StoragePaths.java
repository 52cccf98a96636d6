/*
 * Works out device storage paths and one pixel size a single time, when the class loads, and
 * exposes them as constants that other code reads.
 */
package com.pelrivik.android.base.common;

import android.os.Environment;
import com.pelrivik.android.base.utils.ImageLoader;
import outlined.base.app.util.ContextProvider;

public class StoragePaths {
    // 相当于：/storage/emulated/0
    public static final String sdcardPath;

    public static final int size46Dp;

    // 相当于：/data
    public static final String dataPath;
    // 相当于：/data/user/0/
    public static final String userDataPath;
    // 相当于：/storage/emulated/0/Android/data/
    public static final String androidDataPath;

    static {
        // If the external storage lookup throws, sdcardPath keeps this starting value, so class
        // loading does not fail.
        String s = "";
        try {
            s = Environment.getExternalStorageDirectory().getPath();
        } catch (Throwable ignored) {
        }
        sdcardPath = s;

        dataPath = Environment.getDataDirectory().getPath();
        userDataPath = ContextProvider.concat(dataPath, "/user/0/");

        // Built from sdcardPath, so it depends on whether the lookup above succeeded.
        androidDataPath = ContextProvider.concat(sdcardPath, "/Android/data/");

        size46Dp = ImageLoader.dp2px(46.0F);
        ImageLoader.dp2px(24.0F);
    }
}
