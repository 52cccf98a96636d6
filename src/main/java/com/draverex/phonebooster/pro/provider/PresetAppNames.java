/*
 * Holds a fixed, public array of four fully qualified application class names for other code to
 * read. The array itself can be changed.
 */
package com.draverex.phonebooster.pro.provider;

public class PresetAppNames {
    public static String[] appClassNames = {
            "com.draverex.android.browser.BrowserApp",
            "com.draverex.android.battery.BatteryApp",
            "com.draverex.android.safebox.SafeboxApp",
            "com.draverex.android.wifi.WifiApp"
    };
}
