/*
 * Static helpers over the SharedPrefs singleton that read stored values and feature switches,
 * format a temperature as Celsius or Fahrenheit, and write two timestamps. Every method looks up
 * SharedPrefs.getInstance() on each call, so the class keeps no state of its own beyond key
 * constants. The preference keys are the only link to whatever code writes or reads the same
 * values elsewhere.
 */
package com.draverex.phonebooster.pro.metrics.tracking;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pelrivik.android.base.utils.SharedPrefs;

import outlined.base.app.util.ContextProvider;

import java.text.DecimalFormat;
import java.util.Locale;

public class AppSettings {
    private static final String CPU_TEMP = "current_cpu_temp";
    private static final String ACTIVE_DAY_TIME = "active_day_time";
	private static final String LAST_TIME_KABASIJI_USE = "last_time_kabasiji_use_time";

	public static long getActiveDayTime() {
		return SharedPrefs.getInstance().getLong(ACTIVE_DAY_TIME, 0L);
	}

	public static Long getLastKabasijiUseTime() {
		return SharedPrefs.getInstance().getLong(LAST_TIME_KABASIJI_USE, 0L);
	}

    public static float getCpuTemp() {
        return SharedPrefs.getInstance().getFloat(CPU_TEMP, 0f);
    }

    /**
     * The unit comes from the temp_unit_c preference, whose default depends on the SIM country: an
     * ISO code containing "US" after upper-casing defaults to Fahrenheit, and an empty or other
     * country defaults to Celsius. Example: 40.0 in Fahrenheit gives 40 * 1.8 + 32 = 104, shown as
     * "104.0℉". The "#.0" pattern has no required integer digit, so 0.5 becomes ".5℃".
     */
    public static String formatTemperature(Context context, float temperature) {
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        SharedPrefs sharedPrefs = SharedPrefs.getInstance();
        // "phone" is the string value of Context.TELEPHONY_SERVICE.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String country = telephonyManager.getSimCountryIso();
		boolean isUsCountry;
		if (TextUtils.isEmpty(country) || !country.toUpperCase(Locale.US).contains("US")) {
			isUsCountry = false;
		} else {
			isUsCountry = true;
		}
        // Celsius by default outside the US
        boolean isFa = sharedPrefs.getBoolean("temp_unit_c", !isUsCountry);

        // When this flag is true, the value is shown unchanged with the Celsius sign.
        if (isFa) {
            try {
                return decimalFormat.format(temperature) + "℃";
            } catch (Exception childE) {
                return temperature + "℃";
            }
        } else {
            try {
                return decimalFormat.format(temperature * 1.8f + 32) + "℉";
            } catch (Exception childE) {
                childE.printStackTrace();
            }
        }
        // Reached only when the Fahrenheit format throws, so the fallback prints the unconverted
        // value with a Celsius sign.
        return temperature + "℃";
    }

    public static boolean isBoostEnabled() {
        return SharedPrefs.getInstance().getBoolean("boost_switch", true);
    }

    public static boolean isAppAnalysisEnabled() {
        return SharedPrefs.getInstance().getBoolean("app_analysis_switch", true);
    }
    
    /**
     * Passes the fixed value 1000, not the current time, to ContextProvider.saveTimestamp under
     * the battery_cd_time key.
     */
    public static void resetBatteryCooldown() {
        SharedPrefs prefs = SharedPrefs.getInstance();
        long time = 1000;
		ContextProvider.saveTimestamp(time, prefs, "battery_cd_time");
    }
    
    public static void updateLastPushCheckTime() {
        SharedPrefs prefs = SharedPrefs.getInstance();
        prefs.putLong("last_check_push_time", System.currentTimeMillis());
    }
}
