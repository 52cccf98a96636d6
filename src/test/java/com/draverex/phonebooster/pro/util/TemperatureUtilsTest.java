/*
 * Tests TemperatureUtils' unit detection, its formatting and its saved choice. setUp blanks the
 * saved unit under sp_t_key, so each test detects the unit afresh; simCountry sets the SIM country
 * through the Robolectric shadow of TelephonyManager. Once detected, the unit is stored and read
 * back first, which a later SIM change cannot override.
 */
package com.draverex.phonebooster.pro.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Temperatures show in Fahrenheit for the few countries that use it, rounded to one decimal; else Celsius. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemperatureUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // BaseApp and the default SharedPrefs are both set up before any TemperatureUtils call.
        BaseApp.getInstance().init(app);
        SharedPrefs.initDefault(app);
        SharedPrefs.getInstance().putString("sp_t_key", ""); // no saved unit: detect it
    }

    private void simCountry(String iso) {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow sets the value that getSimCountryIso returns to the code under test.
        Shadows.shadowOf(tm).setSimCountryIso(iso);
    }

    @Test
    public void usSimGivesFahrenheitRoundedAndRemembered() {
        simCountry("us");
        assertEquals("℉", TemperatureUtils.getTemperatureUnit(app));
        // 36.6 °C × 9/5 + 32 = 97.88, rounded to one decimal gives "97.9".
        assertEquals("97.9", TemperatureUtils.formatTemperature(36.6, app));
        simCountry("de"); // the saved choice wins over a later SIM
        assertEquals("℉", TemperatureUtils.getTemperatureUnit(app));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void withoutSimThePhonesRegionDecides() {
        // An empty SIM country leaves the locale region from the en-rUS qualifier to decide.
        simCountry("");
        assertEquals("℉", TemperatureUtils.getTemperatureUnit(app));
    }

    @Test
    public void otherCountriesGiveCelsiusUnchanged() {
        simCountry("de");
        assertEquals("℃", TemperatureUtils.getTemperatureUnit(app));
        // Celsius input comes back unconverted, formatted as "36.6".
        assertEquals("36.6", TemperatureUtils.formatTemperature(36.6, app));
        // The detected unit is written under sp_t_key; that saved value is what kept ℉ after the
        // SIM changed to "de" in the first test.
        assertEquals("℃", SharedPrefs.getInstance().getString("sp_t_key", null));
    }
}
