package com.draverex.android.battery.drawing;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import com.draverex.android.battery.R;
import com.draverex.android.battery.model.ModeModel;
import com.google.gson.Gson;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.utils.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Battery module helpers: the four power modes (0 smart, 1 long standby, 2 bed, 3 my mode) and
 * how they are applied to the system settings, capacity figures, and the time texts.
 */
public final class BatteryUtils {
    public static final int MODE_SMART = 0;
    public static final int MODE_STANDBY = 1;
    public static final int MODE_SLEEP = 2;
    public static final int MODE_MINE = 3;
    static final int DEFAULT_CAPACITY = 3000;
    private static final int[] MODE_NAMES = {
            R.string.BatteryProtection_Mode_Smart,
            R.string.BatteryProtection_Mode_Long_Standby,
            R.string.PowerSaving_Bed_Mode,
            R.string.BatteryProtection_Mode_MyMode};

    private BatteryUtils() {
    }

    private static Context app() {
        return BaseApp.getInstance().getContext();
    }

    // ---- modes

    public static String getModeName(int mode) {
        return app().getString(MODE_NAMES[mode >= 0 && mode < MODE_NAMES.length ? mode : MODE_SMART]);
    }

    public static String modeName(int mode) {
        return getModeName(mode);
    }

    public static String getSelectModeString(int mode) {
        return getModeName(mode);
    }

    /** The mode whose name is label; smart when no name matches. */
    public static int getModeIndex(String label) {
        for (int i = 0; i < MODE_NAMES.length; i++) {
            if (app().getString(MODE_NAMES[i]).equals(label)) {
                return i;
            }
        }
        return MODE_SMART;
    }

    public static int modeIdOf(String label) {
        return getModeIndex(label);
    }

    /** The settings a mode sets: brightness 0-255 (type 1 = automatic), screen timeout in ms, touch feedback, sync. */
    public static ModeModel presetMode(int mode) {
        ModeModel model = new ModeModel();
        model.setSleep(30000);
        model.setAutoSyn(true);
        model.setTouchVibrate(false);
        model.setTouchVoice(false);
        model.setLightType(1);
        // smart keeps half brightness; long standby and bed drop to 30%
        model.setLight(mode == MODE_SMART ? 128 : 77);
        return model;
    }

    /** The current system settings as a ModeModel, as JSON (stored as "battery_mode_mine"). */
    public static String getCurrentModeConfig(Context context) {
        Context c = context != null ? context : app();
        ContentResolver resolver = c.getContentResolver();
        ModeModel model = new ModeModel();
        model.setLight(Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128));
        model.setLightType(Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
        model.setSleep(Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000));
        model.setTouchVibrate(Settings.System.getInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1);
        model.setTouchVoice(Settings.System.getInt(resolver, Settings.System.SOUND_EFFECTS_ENABLED, 0) == 1);
        model.setAutoSyn(ContentResolver.getMasterSyncAutomatically());
        return new Gson().toJson(model);
    }

    public static String modeState(Context context) {
        return getCurrentModeConfig(context);
    }

    public static String getCurrentMode(Context context) {
        return getCurrentModeConfig(context);
    }

    /** "My mode": the settings saved under "battery_mode_mine", else the current ones. */
    public static ModeModel getMineMode(Context context) {
        String json = SharedPrefs.getInstance().getString("battery_mode_mine", "");
        if (json == null || json.isEmpty()) {
            json = getCurrentModeConfig(context);
        }
        return new Gson().fromJson(json, ModeModel.class);
    }

    /** Writes the mode's settings (needs the write-settings access) and stores it as "battery_mode". */
    public static void applyMode(int mode, Context context) {
        Context c = context != null ? context : app();
        ModeModel model = mode == MODE_MINE ? getMineMode(c) : presetMode(mode);
        ContentResolver resolver = c.getContentResolver();
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, model.getLightType());
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, model.getLight());
            Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, model.getSleep());
            Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, model.isTouchVibrate() ? 1 : 0);
            Settings.System.putInt(resolver, Settings.System.SOUND_EFFECTS_ENABLED, model.isTouchVoice() ? 1 : 0);
            ContentResolver.setMasterSyncAutomatically(model.isAutoSyn());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPrefs.getInstance().putInt("battery_mode", mode);
        SharedPrefs.getInstance().putBoolean("is_first_set_mode", false);
    }

    public static void setBatteryMode(int mode, Context context) {
        applyMode(mode, context);
    }

    // ---- capacity

    /** Design capacity in mAh: the one the user entered ("user_capacity"), else the device's. */
    public static int getDesignCapacity(Context context) {
        int user = SharedPrefs.getInstance().getInt("user_capacity", 0);
        if (user > 0) {
            return user;
        }
        double device = getBatteryCapacity(context);
        return device > 0 ? (int) device : DEFAULT_CAPACITY;
    }

    public static double getCapacity(Context context) {
        return getDesignCapacity(context);
    }

    public static double getBatteryRatio(Context context) {
        return getDesignCapacity(context);
    }

    /** The device's battery capacity in mAh from the framework power profile; 0 when unknown. */
    public static double getBatteryCapacity(Context context) {
        try {
            Class<?> profile = Class.forName("com.android.internal.os.PowerProfile");
            Object instance = profile.getConstructor(Context.class).newInstance(context != null ? context : app());
            return (Double) profile.getMethod("getBatteryCapacity").invoke(instance);
        } catch (Throwable e) {
            return 0;
        }
    }

    // ---- time texts

    public static String formatTwoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** A date and time: "MM-dd HH:mm". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** A span of time: "2d 3h", "3h 15m" or "15m". */
    public static String formatElapsed(long millis) {
        long minutes = Math.max(0, millis) / 60000;
        long hours = minutes / 60;
        long days = hours / 24;
        if (days > 0) {
            return days + "d " + (hours % 24) + "h";
        }
        if (hours > 0) {
            return hours + "h " + (minutes % 60) + "m";
        }
        return minutes + "m";
    }

    public static String formatElapsedTime(long millis) {
        return formatElapsed(millis);
    }

    /** How long ago time was. */
    public static String formatDuration(long time) {
        return formatElapsed(System.currentTimeMillis() - time);
    }

    /** Remaining use time, e.g. "Estimate remain time: 5 h 20 min". */
    public static String formatRemaining(long millis, Context context) {
        long minutes = Math.max(0, millis) / 60000;
        long hours = minutes / 60;
        if (hours > 0) {
            return context.getString(R.string.PowerSaving_Estimate_Remain_Time, String.valueOf(hours), String.valueOf(minutes % 60));
        }
        return context.getString(R.string.BatteryProtection_Home_Remaining_Time, String.valueOf(minutes));
    }

    /** Stores the remaining use time and shows it in the activity's tv_remaining_time. */
    public static void showRemainingTime(long millis, Activity activity) {
        SharedPrefs.getInstance().putLong("battery_remain_time", millis);
        TextView view = activity.findViewById(R.id.tv_remaining_time);
        if (view != null) {
            view.setText(formatRemaining(millis, activity));
        }
    }

    public static void saveRemainTime(long millis, Activity activity) {
        showRemainingTime(millis, activity);
    }

    /** How many times the battery screen was opened today (BatteryMain3Activity.startForLimitTimes). */
    public static int getTodayCount() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (!today.equals(SharedPrefs.getInstance().getString("battery_daily_today_20201224", ""))) {
            return 0;
        }
        return SharedPrefs.getInstance().getInt("battery_daily_today_count_20201224", 0);
    }

    /** A PendingIntent request code per alarm action. */
    public static int toRequestCode(String action) {
        return action == null ? 0 : action.hashCode();
    }

    public static int getRequestCode(String action) {
        return toRequestCode(action);
    }
}
