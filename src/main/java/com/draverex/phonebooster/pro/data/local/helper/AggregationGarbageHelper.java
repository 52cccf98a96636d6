package com.draverex.phonebooster.pro.data.local.helper;

import android.text.TextUtils;

/**
 * Names used in statistics for the special-clean apps a reminder comes from.
 */
public class AggregationGarbageHelper {

    /** The short app name for a "FROM" value (a package name or an app key); the value itself otherwise. */
    public static String getSpAppName(String from) {
        if (TextUtils.isEmpty(from)) {
            return "";
        }
        switch (from) {
            case "com.whatsapp":
                return "WhatsApp";
            case "com.facebook.katana":
                return "Facebook";
            case "com.facebook.orca":
                return "Messenger";
            case "com.instagram.android":
                return "Instagram";
            case "org.telegram.messenger":
                return "Telegram";
            case "com.zhiliaoapp.musically":
                return "TikTok";
            case "com.google.android.youtube":
                return "YouTube";
            case "com.tencent.mm":
                return "WeChat";
            case "jp.naver.line.android":
                return "Line";
            default:
                return from;
        }
    }
}
