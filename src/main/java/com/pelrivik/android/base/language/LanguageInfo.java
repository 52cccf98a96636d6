package com.pelrivik.android.base.language;

import java.util.Locale;

/**
 * One language the user can pick: its code as stored in the preferences (a language tag such as
 * "en" or "zh-TW"), the name shown in the list (in that language), and its Locale.
 */
public class LanguageInfo {
    private final String code;
    private final String displayName;
    private final Locale locale;

    public LanguageInfo(String code, String displayName, Locale locale) {
        this.code = code;
        this.displayName = displayName;
        this.locale = locale;
    }

    public String code() {
        return code;
    }

    public String displayName() {
        return displayName;
    }

    public Locale locale() {
        return locale;
    }

    @Override
    public String toString() {
        return code;
    }
}
