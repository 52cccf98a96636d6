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

    public static Context wrapContext(Context base) {
        return LanguageUtils.wrapContext(base);
    }
}
