package common.core.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Key-value store of the statistics SDK over one SharedPreferences file (the same file as
 * base.sdk.data.kv.KeyValueStore, which ad.util.CommonUtils writes through). init must run with a
 * context first; before that every read and write throws IllegalStateException (callers catch it
 * and fall back to their default).
 */
public class KeyValueStore {
    public static final String FILE_NAME = "app_kv_store";
    private static volatile SharedPreferences prefs;

    public static void init(Context context) {
        if (prefs == null && context != null) {
            Context app = context.getApplicationContext();
            prefs = (app != null ? app : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences prefs() {
        SharedPreferences p = prefs;
        if (p == null) {
            throw new IllegalStateException("KeyValueStore.init(context) was not called");
        }
        return p;
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static boolean putInt(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static boolean putLong(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static boolean putString(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public static boolean remove(String key) {
        return prefs().edit().remove(key).commit();
    }

    /** A copy of everything stored. */
    public static Map<String, ?> getAll() {
        return prefs().getAll();
    }
}
