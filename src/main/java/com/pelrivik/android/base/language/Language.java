package com.pelrivik.android.base.language;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The languages the app offers, in the order the picker lists them.
 */
public class Language {
    public static final String DEFAULT_CODE = "en";

    public static class LANGUAGE {
        public static final Map<String, LanguageInfo> LANGUAGES_MAP;

        static {
            LinkedHashMap<String, LanguageInfo> map = new LinkedHashMap<>();
            put(map, "en", "English", Locale.ENGLISH);
            put(map, "es", "Español", new Locale("es"));
            put(map, "pt", "Português", new Locale("pt"));
            put(map, "fr", "Français", Locale.FRENCH);
            put(map, "de", "Deutsch", Locale.GERMAN);
            put(map, "it", "Italiano", Locale.ITALIAN);
            put(map, "ru", "Русский", new Locale("ru"));
            put(map, "tr", "Türkçe", new Locale("tr"));
            put(map, "ar", "العربية", new Locale("ar"));
            put(map, "in", "Bahasa Indonesia", new Locale("in"));
            put(map, "th", "ไทย", new Locale("th"));
            put(map, "vi", "Tiếng Việt", new Locale("vi"));
            put(map, "ja", "日本語", Locale.JAPANESE);
            put(map, "ko", "한국어", Locale.KOREAN);
            put(map, "zh-TW", "繁體中文", Locale.TRADITIONAL_CHINESE);
            LANGUAGES_MAP = Collections.unmodifiableMap(map);
        }

        private static void put(Map<String, LanguageInfo> map, String code, String name, Locale locale) {
            map.put(code, new LanguageInfo(code, name, locale));
        }
    }

    /** The offered language for a locale: an exact language-country match first, then the language alone; null when none fits. */
    public static LanguageInfo match(Locale locale) {
        if (locale == null) {
            return null;
        }
        String language = locale.getLanguage();
        // Java still reports Indonesian as "in" on Android; newer tags say "id".
        if ("id".equals(language)) {
            language = "in";
        }
        LanguageInfo exact = LANGUAGE.LANGUAGES_MAP.get(language + "-" + locale.getCountry());
        if (exact != null) {
            return exact;
        }
        return LANGUAGE.LANGUAGES_MAP.get(language);
    }
}
