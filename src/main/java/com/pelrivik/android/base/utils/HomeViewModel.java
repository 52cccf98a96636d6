package com.pelrivik.android.base.utils;

/** Values read once per process and shared between screens: the app's version name. */
public final class HomeViewModel {
    public static String versionName = "";

    private HomeViewModel() {
    }
}
