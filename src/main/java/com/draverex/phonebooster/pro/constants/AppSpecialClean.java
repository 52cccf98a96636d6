/*
 * Lists the supported apps as 13 enum constants. Each holds its package, its display name and four
 * arrays of folders relative to the external storage root. getPaths picks one array by a type
 * string and turns each entry into an absolute path. getAllPkgName collects the packages in
 * declaration order, and getAppIconId returns one shared icon. An app with no folder of a type has
 * an empty array, not null.
 */
package com.draverex.phonebooster.pro.constants;

import com.atn.smart.cleanmaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the special clean knows, with the folders (relative to the external storage) where
 * each keeps its media, by media type: "1" images, "2" videos, "3" files, "4" voice/audio.
 */
public enum AppSpecialClean {
    /**
     * WhatsApp lists both a folder at the storage root and one under Android/media for each type,
     * and getPaths returns both, so a scan covers either place; animated GIFs count as videos.
     */
    WHATSAPP("com.whatsapp", "WhatsApp",
            new String[]{"WhatsApp/Media/WhatsApp Images", "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images"},
            new String[]{"WhatsApp/Media/WhatsApp Video", "WhatsApp/Media/WhatsApp Animated Gifs", "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video"},
            new String[]{"WhatsApp/Media/WhatsApp Documents", "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents"},
            new String[]{"WhatsApp/Media/WhatsApp Voice Notes", "WhatsApp/Media/WhatsApp Audio", "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes", "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio"}),
    FACEBOOK("com.facebook.katana", "Facebook",
            new String[]{"Pictures/Facebook", "DCIM/Facebook"}, new String[]{"Movies/Facebook"}, new String[]{}, new String[]{}),
    MESSENGER("com.facebook.orca", "Messenger",
            new String[]{"Pictures/Messenger"}, new String[]{"Movies/Messenger"}, new String[]{}, new String[]{}),
    INSTAGRAM("com.instagram.android", "Instagram",
            new String[]{"Pictures/Instagram"}, new String[]{"Movies/Instagram"}, new String[]{}, new String[]{"Music/Instagram"}),
    TELEGRAM("org.telegram.messenger", "Telegram",
            new String[]{"Telegram/Telegram Images", "Pictures/Telegram"}, new String[]{"Telegram/Telegram Video", "Movies/Telegram"},
            new String[]{"Telegram/Telegram Documents"}, new String[]{"Telegram/Telegram Audio"}),
    TIKTOK("com.zhiliaoapp.musically", "TikTok",
            new String[]{"Pictures/TikTok"}, new String[]{"DCIM/TikTok", "Movies/TikTok"}, new String[]{}, new String[]{}),
    /**
     * YouTube has only a video folder, so getPaths for any other type gives a zero-length array.
     */
    YOUTUBE("com.google.android.youtube", "YouTube",
            new String[]{}, new String[]{"Movies/YouTube"}, new String[]{}, new String[]{}),
    WECHAT("com.tencent.mm", "WeChat",
            new String[]{"Pictures/WeiXin", "tencent/MicroMsg/WeiXin"}, new String[]{"Movies/WeiXin"},
            new String[]{"Download/WeiXin"}, new String[]{}),
    LINE("jp.naver.line.android", "Line",
            new String[]{"Pictures/LINE"}, new String[]{"Movies/LINE"}, new String[]{}, new String[]{}),
    SNAPCHAT("com.snapchat.android", "Snapchat",
            new String[]{"Pictures/Snapchat"}, new String[]{"Movies/Snapchat"}, new String[]{}, new String[]{}),
    TWITTER("com.twitter.android", "Twitter",
            new String[]{"Pictures/Twitter"}, new String[]{"Movies/Twitter"}, new String[]{}, new String[]{}),
    VIBER("com.viber.voip", "Viber",
            new String[]{"Pictures/Viber", "viber/media/Viber Images"}, new String[]{"Movies/Viber", "viber/media/Viber Videos"},
            new String[]{}, new String[]{}),
    KAKAOTALK("com.kakao.talk", "KakaoTalk",
            new String[]{"Pictures/KakaoTalk"}, new String[]{"Movies/KakaoTalk"}, new String[]{"KakaoTalkDownload"}, new String[]{});

    private final String pkgName;
    private final String appName;
    /**
     * The four arrays follow the constructor's order (images, videos, files, audio), which matches
     * the type strings "1" to "4" in getPaths.
     */
    private final String[] imagePaths;
    private final String[] videoPaths;
    private final String[] filePaths;
    private final String[] audioPaths;

    AppSpecialClean(String pkgName, String appName, String[] imagePaths, String[] videoPaths,
                    String[] filePaths, String[] audioPaths) {
        this.pkgName = pkgName;
        this.appName = appName;
        this.imagePaths = imagePaths;
        this.videoPaths = videoPaths;
        this.filePaths = filePaths;
        this.audioPaths = audioPaths;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getAppName() {
        return appName;
    }

    /** absolute folders of one media type ("1".."4"); unknown types give none */
    public String[] getPaths(String type) {
        String[] relative;
        // A null type becomes the empty string, because a switch on a null String throws
        // NullPointerException; the empty string then falls to default.
        switch (type == null ? "" : type) {
            case "1": relative = imagePaths; break;
            case "2": relative = videoPaths; break;
            case "3": relative = filePaths; break;
            case "4": relative = audioPaths; break;
            // Any other type, for example "5" or "image", yields an empty array, so callers can
            // loop over the result without a null check.
            default: relative = new String[0];
        }
        // A new array is built on each call, so callers can change it without touching the stored
        // relative paths.
        String[] out = new String[relative.length];
        for (int i = 0; i < relative.length; i++) {
            // For example, WHATSAPP.getPaths("2") gives three entries, the first being SDCARD_PATH
            // + "/WhatsApp/Media/WhatsApp Video"; no entry is checked for existence.
            out[i] = AppConstants.SDCARD_PATH + "/" + relative[i];
        }
        return out;
    }

    public static List<String> getAllPkgName() {
        List<String> list = new ArrayList<>();
        for (AppSpecialClean app : values()) {
            // The list holds one package per constant in declaration order, WHATSAPP first and
            // KAKAOTALK last.
            list.add(app.pkgName);
        }
        return list;
    }

    /** the icon shown for a special-clean app; all share the special clean's icon */
    public static int getAppIconId(String packageName) {
        // packageName is never read, so any value, null or unknown included, gives the same
        // drawable.
        return R.drawable.lite_specialty;
    }
}
