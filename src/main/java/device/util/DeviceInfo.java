package device.util;

import android.os.Build;

/**
 * Device facts reported with statistics events.
 */
public class DeviceInfo {
    public static String getBrand() {
        return Build.BRAND;
    }
}
