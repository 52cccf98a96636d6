package com.pelrivik.android.base.language;

import android.content.Context;

/**
 * Entry used by screens that wrap their base context with the chosen language.
 */
public class LanguageHelper {
    private static final LanguageHelper INSTANCE = new LanguageHelper();

    public static LanguageHelper getInstance() {
        return INSTANCE;
    }

    /** The language the app shows (the chosen one, else the system's). */
    public String getLanguage() {
        return LanguageUtils.getLanguage();
    }

    public static Context wrapContext(Context base) {
        return LanguageUtils.wrapContext(base);
    }
}
