package com.pelrivik.android.base.language;

/**
 * Short forms used by the ad layer and the home screen.
 */
public class LanguageUtil {
    public static String getDefaultLanguage() {
        return LanguageManager.getLanguage();
    }

    public static boolean isEuMember() {
        return LanguageUtils.isEuMemberState();
    }
}
