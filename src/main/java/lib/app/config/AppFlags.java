package lib.app.config;

import com.pelrivik.android.base.utils.SharedPrefs;

/** App-wide switches kept in the preferences. */
public final class AppFlags {
    private AppFlags() {
    }

    /** The user confirmed that auto-start is allowed (the preference "auto_start_granted"). */
    public static boolean isAutoStartForced() {
        return SharedPrefs.getInstance().getBoolean("auto_start_granted", false);
    }
}
