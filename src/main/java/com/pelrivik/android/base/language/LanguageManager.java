package com.pelrivik.android.base.language;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.pelrivik.android.base.utils.SharedPrefs;

import java.util.Locale;

/**
 * Which language the app shows: the one the user picked ("user_language" in SharedPrefs),
 * else the system language when the app offers it, else English.
 */
public class LanguageManager {
    public static final String KEY_USER_LANGUAGE = "user_language";

    private static final LanguageManager INSTANCE = new LanguageManager();

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    /** The code the user picked, or null while they follow the system. */
    public static String getUserLanguage() {
        try {
            String code = SharedPrefs.getInstance().getString(KEY_USER_LANGUAGE, null);
            return TextUtils.isEmpty(code) ? null : code;
        } catch (IllegalStateException e) {
            return null;
        }
    }

    public static Locale getSystemLocale() {
        if (Build.VERSION.SDK_INT >= 24) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    public static LanguageInfo current() {
        String code = getUserLanguage();
        if (code != null) {
            LanguageInfo picked = Language.LANGUAGE.LANGUAGES_MAP.get(code);
            if (picked != null) {
                return picked;
            }
        }
        LanguageInfo system = Language.match(getSystemLocale());
        return system != null ? system : Language.LANGUAGE.LANGUAGES_MAP.get(Language.DEFAULT_CODE);
    }

    public static Locale getCurrentLocale() {
        return current().locale();
    }

    public static String getLanguage() {
        return current().code();
    }
}
