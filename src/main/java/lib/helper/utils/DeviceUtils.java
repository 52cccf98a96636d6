package lib.helper.utils;

import android.content.Context;

import lib.stats.storage.StoragePath;

/**
 * Device identifiers for event reports.
 */
public class DeviceUtils {
    /** The device's guid: the same id the SDK reports as the device id (ANDROID_ID). */
    public static String getGuid(Context context) {
        return StoragePath.getDeviceId(context);
    }
}
