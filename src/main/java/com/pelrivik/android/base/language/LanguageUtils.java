package com.pelrivik.android.base.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelrivik.android.base.BaseApp;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Puts the chosen language (see LanguageManager) into contexts and resources.
 */
public class LanguageUtils {
    /** EU member states and the rest of the EEA, plus the UK (GDPR consent applies). */
    private static final Set<String> EU_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB"));

    /** A context whose resources use the current language; the given one when it is null. */
    public static Context wrapContext(Context base) {
        if (base == null) {
            return null;
        }
        Locale locale = LanguageManager.getCurrentLocale();
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return base.createConfigurationContext(config);
    }

    public static Context wrap(Context base) {
        return wrapContext(base);
    }

    public static Context attachLanguage(Context base) {
        return wrapContext(base);
    }

    /** Switches the resources of context (and of the application) to the current language. */
    @SuppressWarnings("deprecation")
    public static void updateResources(Context context) {
        if (context == null) {
            return;
        }
        Locale locale = LanguageManager.getCurrentLocale();
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void applyLanguage(Context context) {
        updateResources(context);
        if (context != null && context.getApplicationContext() != null && context.getApplicationContext() != context) {
            updateResources(context.getApplicationContext());
        }
    }

    /** Re-applies the current language to the application's resources (after a configuration change). */
    public static void refreshLocale() {
        Context app = BaseApp.getInstance().getContext();
        if (app != null) {
            updateResources(app);
        }
    }

    public static String getLanguage() {
        return LanguageManager.getLanguage();
    }

    /** Whether the user's country (SIM, else network, else locale) is in the EU/EEA. */
    public static boolean isEuMemberState() {
        return EU_COUNTRIES.contains(getCountry(BaseApp.getInstance().getContext()));
    }

    public static boolean isEuCountry(String country) {
        return country != null && EU_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }

    static String getCountry(Context context) {
        String country = null;
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    country = tm.getSimCountryIso();
                    if (TextUtils.isEmpty(country)) {
                        country = tm.getNetworkCountryIso();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Build.VERSION.SDK_INT >= 24
                    ? Resources.getSystem().getConfiguration().getLocales().get(0).getCountry()
                    : Locale.getDefault().getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.US);
    }
}
