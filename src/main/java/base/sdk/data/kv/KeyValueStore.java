package base.sdk.data.kv;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrivik.android.base.BaseApp;

/**
 * The app's small key-value store, one SharedPreferences file opened with the application
 * context. Reads and writes throw IllegalStateException before the application is known (callers
 * catch it and use their default).
 */
public class KeyValueStore {
    public static final String FILE_NAME = "app_kv_store";

    private static SharedPreferences prefs() {
        Context context = BaseApp.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("no application context yet");
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static boolean putString(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static boolean putLong(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
