/*
 * Static helpers around a replaceable StorageProvider and a cached device id. prefix asks the
 * current provider for its root on every call, so setProvider takes effect at once. The file
 * helpers return false for empty paths and count work already done as success.
 */
package lib.stats.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * File, device and network helpers of the statistics SDK. The storage root comes from the
 * StorageProvider set by setProvider.
 */
public class StoragePath {
    private static StorageProvider provider = new StorageProvider();
    /**
     * Filled by the first getDeviceId call and kept for the rest of the process.
     */
    private static String deviceId;

    public static void setProvider(StorageProvider storageProvider) {
        provider = storageProvider;
    }

    /**
     * The storage root path that user-visible paths start with, e.g. /storage/emulated/0.
     */
    public static String prefix() {
        return provider.getRoot();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static boolean makeDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // An existing directory counts as success; a plain file at the path makes both checks
        // fail.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A file already gone counts as deleted; a non-empty directory can't be deleted and gives
        // false.
        return !file.exists() || file.delete();
    }

    /**
     * ANDROID_ID, or a random id kept for the process when there is none.
     */
    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            String id = null;
            try {
                if (context != null) {
                    id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            } catch (Throwable ignored) {
            }
            // A UUID without dashes is 32 hex chars. When the first call had no context or no
            // ANDROID_ID, this random id stays for the whole process, even if later calls pass a
            // context.
            deviceId = TextUtils.isEmpty(id) ? UUID.randomUUID().toString().replace("-", "") : id;
        }
        return deviceId;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }
}
