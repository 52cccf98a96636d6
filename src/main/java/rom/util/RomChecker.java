package rom.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Tells vendor ROMs apart by their system properties and the device maker.
 */
public class RomChecker {
    /** Xiaomi's MIUI: it sets ro.miui.ui.version.name. */
    public static boolean isMiui() {
        return !isEmpty(getProp("ro.miui.ui.version.name")) || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Meizu's Flyme. */
    private static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /**
     * A ROM with its own auto-start manager besides the Huawei, Vivo and Oppo cases that callers
     * test themselves: MIUI or Flyme.
     */
    public static boolean isSpecialRom() {
        return isMiui() || isFlyme();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** android.os.SystemProperties.get(key), or null when it can't be read. */
    private static String getProp(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Throwable e) {
            return null;
        }
    }
}
