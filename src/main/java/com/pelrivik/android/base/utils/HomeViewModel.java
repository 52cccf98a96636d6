package com.pelrivik.android.base.utils;

/**
 * Values of the home screen kept for the process (the app's version name, once read).
 */
public class HomeViewModel {
    public static String versionName;
}
