package com.draverex.phonebooster.pro.constants;

import android.os.Environment;

/**
 * Shared constants: time units, the hot social apps, and the folders where the special clean
 * collects and exports media.
 */
public final class Constants {
    public static final long ONE_SECOND = 1000L;

    /** the social apps offered first (notification clean, information protection, battery) */
    public static final String[] HOT_SOCIAL = {
            "com.whatsapp",
            "com.facebook.katana",
            "com.facebook.orca",
            "com.instagram.android",
            "org.telegram.messenger",
            "com.zhiliaoapp.musically",
            "com.tencent.mm",
            "jp.naver.line.android",
            "com.snapchat.android",
            "com.twitter.android",
            "com.viber.voip",
    };

    private static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String APP_SPECIAL_COLLECT_PATH = SDCARD + "/CleanerMaster/Collection";
    // the per-type folders end with a separator: the collect and export jobs append the file name directly
    public static final String APP_SPECIAL_COLLECT_PATH_IMG = APP_SPECIAL_COLLECT_PATH + "/Images/";
    public static final String APP_SPECIAL_COLLECT_PATH_VIDEO = APP_SPECIAL_COLLECT_PATH + "/Videos/";
    public static final String APP_SPECIAL_COLLECT_PATH_VOICE = APP_SPECIAL_COLLECT_PATH + "/Voice/";
    public static final String APP_SPECIAL_COLLECT_PATH_FILES = APP_SPECIAL_COLLECT_PATH + "/Files/";

    public static final String APP_SPECIAL_EXPORT_PATH_IMG = SDCARD + "/" + Environment.DIRECTORY_PICTURES + "/CleanerMaster/";
    public static final String APP_SPECIAL_EXPORT_PATH_VIDEO = SDCARD + "/" + Environment.DIRECTORY_MOVIES + "/CleanerMaster/";
    public static final String APP_SPECIAL_EXPORT_PATH_VOICE = SDCARD + "/" + Environment.DIRECTORY_MUSIC + "/CleanerMaster/";
    public static final String APP_SPECIAL_EXPORT_PATH_FILES = SDCARD + "/" + Environment.DIRECTORY_DOWNLOADS + "/CleanerMaster/";

    private Constants() {
    }
}
