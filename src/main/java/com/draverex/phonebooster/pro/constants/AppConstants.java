package com.draverex.phonebooster.pro.constants;

import android.os.Environment;

/**
 * Storage roots, the collected-media folders the media loader scans, and fixed limits.
 */
public final class AppConstants {
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String STORAGE_ROOT = SDCARD_PATH;
    public static final String EXTERNAL_STORAGE_PATH = SDCARD_PATH;
    /** root of the scans for leftovers of uninstalled apps */
    public static final String SCAN_ROOT = SDCARD_PATH;

    /** the special clean's collection; FileScanner and MediaLoader read it by media type */
    public static final String componentName = Constants.APP_SPECIAL_COLLECT_PATH;
    public static final String IMAGE_DIR = Constants.APP_SPECIAL_COLLECT_PATH_IMG;
    public static final String VIDEO_DIR = Constants.APP_SPECIAL_COLLECT_PATH_VIDEO;
    public static final String AUDIO_DIR = Constants.APP_SPECIAL_COLLECT_PATH_VOICE;
    public static final String DOCUMENT_DIR = Constants.APP_SPECIAL_COLLECT_PATH_FILES;

    public static final String[] HOT_SOCIAL = Constants.HOT_SOCIAL;

    /** apps used in the foreground for less than this (ms) are not offered for boosting */
    public static final long MIN_FOREGROUND_TIME = 60 * 1000L;

    /** notification ids this app posts its own notifications under */
    public static final int[] RESERVED_NOTIFICATION_IDS = {101, 103, 1101, 1108, 1110, 1000001, 1000003, 1000004, 20200612};

    private AppConstants() {
    }
}
