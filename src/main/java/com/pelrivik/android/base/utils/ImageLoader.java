/*
 * Static helpers for the app's screens and background checks. They convert dp and pixels and read
 * screen size, load images into ImageViews through Glide, hold a time-limited VIP flag and per-key
 * config read clocks, and detect device brand and ROM from Build fields and system properties.
 * They also find a vendor auto-start screen, report screen and foreground state, measure RAM and
 * split installed apps into user and system lists. Every image helper ends in one of the two Glide
 * loadImage overloads that take a Context. The VIP fields and the config map are process-wide
 * static state. Several methods read BaseApp's instance context, so the app object must already
 * exist when they run.
 */
package com.pelrivik.android.base.utils;

import android.content.Context;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.model.AppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading into ImageViews through Glide (files, urls, drawables, app icons), and the
 * dp/screen measures the lists use to size them.
 */
public class ImageLoader {

    /**
     * Uses the system resources' metrics rather than a context's, so the result follows the device
     * density. For example, 16dp at density 2.75 gives 44px after rounding.
     */
    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    /**
     * Same result as dp2px under a second name.
     */
    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /**
     * The inverse of dp2px, with rounding: at density 2.75, 44px gives 16, and 45px (16.36) also
     * gives 16.
     */
    public static int px2dp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Pixel width from the context's display metrics, so it follows that context's current
     * configuration.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Loads a path, url, Uri, File, Drawable or Bitmap into view, with the view's context. */
    public static void loadImage(Object model, ImageView view) {
        // Without a view there is no context to take, so nothing is loaded.
        if (view == null) {
            return;
        }
        loadImage(view.getContext(), model, view);
    }

    public static void loadImage(Context context, Object model, ImageView view) {
        if (view == null || context == null) {
            return;
        }
        // Glide.with throws IllegalArgumentException for a destroyed activity; the load is then
        // dropped and the view keeps whatever it showed.
        try {
            Glide.with(context).load(model).into(view);
        } catch (IllegalArgumentException e) {
            // The activity behind context is already destroyed.
        }
    }

    /** Loads model scaled to a size x size square. */
    public static void loadImage(Context context, Object model, int size, ImageView view) {
        if (view == null || context == null) {
            return;
        }
        try {
            RequestBuilder<?> request = Glide.with(context).load(model);
            // A size of zero or less leaves Glide's own sizing from the target view. A positive
            // size asks for a size x size result, e.g. 48 gives a 48 x 48 request.
            if (size > 0) {
                request = request.apply(new RequestOptions().override(size, size));
            }
            request.into(view);
        } catch (IllegalArgumentException e) {
            // The activity behind context is already destroyed.
        }
    }

    /**
     * resId is boxed to an Integer, which Glide loads as a drawable resource id.
     */
    public static void loadResource(Context context, int resId, ImageView view) {
        loadImage(context, resId, view);
    }

    /**
     * display, loadPath and load are the same call under three names. Each passes the path on with
     * the view's own context.
     */
    public static void display(String path, ImageView view) {
        loadImage(path, view);
    }

    public static void loadPath(String path, ImageView view) {
        loadImage(path, view);
    }

    public static void load(String path, ImageView view) {
        loadImage(path, view);
    }

    /** A video file's first frame (Glide decodes video frames from a path). */
    public static void loadVideoThumb(String path, ImageView view) {
        // No video options are set, so this goes through the plain loadImage path like any other
        // path.
        loadImage(path, view);
    }

    public static void loadIcon(Context context, Object icon, ImageView view) {
        loadImage(context, icon, view);
    }

    /** Loads a Bitmap, byte[] or Drawable scaled to a size x size square. */
    public static void loadImageBytes(Context context, Object image, int size, ImageView view) {
        // Same as the sized loadImage; a size of zero or less means no override.
        loadImage(context, image, size, view);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // Window.setStatusBarColor exists from API 21 on; below that, or with a null activity,
        // nothing happens.
        if (activity != null && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    // ---- The cached VIP state. It is computed from the user's member level by the callers
    // (ContextProvider.isVip...(level > 0)) and read back while it is valid.

    /** How long a computed VIP state is used before it is computed again. */
    public static final long VIP_CACHE_MS = 60_000L;
    /**
     * Null means no state has been stored yet; isVipStateValid treats null as invalid.
     */
    private static volatile Boolean vipState;
    /**
     * Wall-clock time of the last setVipState, measured against VIP_CACHE_MS.
     */
    private static volatile long vipStateTime;

    /**
     * Returns the stored value even after it has expired; check isVipStateValid before relying on
     * it.
     */
    public static Boolean getVipState() {
        return vipState;
    }

    public static void setVipState(Boolean state) {
        vipState = state;
        vipStateTime = System.currentTimeMillis();
    }

    /** Drops the cached state (the member level changed); the next reader computes it again. */
    public static void updateCache(Boolean state) {
        // Stores state with a fresh timestamp, exactly as setVipState does.
        setVipState(state);
    }

    public static boolean isVipStateValid() {
        // A single read of the volatile field for the null check.
        Boolean state = vipState;
        if (state == null) {
            return false;
        }
        long age = System.currentTimeMillis() - vipStateTime;
        // A negative age means the wall clock moved back since the store, and that also counts as
        // invalid. Example: stored at 1,000,000 ms and read at 1,059,999 gives age 59,999, still
        // valid; read at 1,060,000 it has expired.
        return age >= 0 && age < VIP_CACHE_MS;
    }

    /**
     * Every Boolean getter from here to isVipValid returns getVipState, and every boolean one
     * returns isVipStateValid, whatever its name.
     */
    public static Boolean getVipCache() { return getVipState(); }
    public static boolean isVipCacheValid() { return isVipStateValid(); }
    public static Boolean getCachedState() { return getVipState(); }
    public static boolean isStateValid() { return isVipStateValid(); }
    public static Boolean getCachedImage() { return getVipState(); }
    public static boolean isLoaderReady() { return isVipStateValid(); }
    public static Boolean getAccount() { return getVipState(); }
    public static boolean isLoggedIn() { return isVipStateValid(); }
    public static boolean isAccountEnabled() { return isVipStateValid(); }
    public static Boolean getCurrent() { return getVipState(); }
    public static boolean isActive() { return isVipStateValid(); }
    public static Boolean getInstance() { return getVipState(); }
    public static boolean isInitialized() { return isVipStateValid(); }
    public static Boolean getVipFlag() { return getVipState(); }
    public static boolean isVipFlagEnabled() { return isVipStateValid(); }
    public static Boolean getRemoteConfig() { return getVipState(); }
    public static boolean isRemoteConfigLoaded() { return isVipStateValid(); }
    public static Boolean getConfig() { return getVipState(); }
    public static boolean isConfigEnabled() { return isVipStateValid(); }
    public static Boolean getPayConfig() { return getVipState(); }
    public static boolean isPayConfigEnabled() { return isVipStateValid(); }
    public static Boolean getSwitchState() { return getVipState(); }
    public static boolean isSwitchOn() { return isVipStateValid(); }
    public static Boolean getSubscriptionInfo() { return getVipState(); }
    public static boolean isSubscriptionActive() { return isVipStateValid(); }
    public static Boolean getVipInfo() { return getVipState(); }
    public static boolean isVipValid() { return isVipStateValid(); }

    // ---- Caches of remote config values: a value read from the config is used for
    // CONFIG_CACHE_MS, then read again (a fetch may have brought a new one).

    public static final long CONFIG_CACHE_MS = 10 * 60_000L;
    /**
     * Maps each key to the time its value was last treated as freshly read. Entries are never
     * removed, so there is one per key ever checked.
     */
    private static final ArrayMap<String, Long> configReadTimes = new ArrayMap<>();

    /** False (and the clock restarts) when the key's cached value is older than CONFIG_CACHE_MS. */
    private static synchronized boolean isConfigCacheValid(String key) {
        long now = System.currentTimeMillis();
        Long readAt = configReadTimes.get(key);
        // Three cases restart the clock and report false: a missing key, an age of CONFIG_CACHE_MS
        // or more, or a clock that went back. Example: first call at t returns false, a call at t
        // + 9 min returns true, and a call at t + 10 min returns false again.
        if (readAt == null || now - readAt >= CONFIG_CACHE_MS || now < readAt) {
            configReadTimes.put(key, now);
            return false;
        }
        return true;
    }

    /**
     * Each key has its own clock, so calling one of these does not reset the others.
     */
    public static boolean isAuthControlCacheValid() { return isConfigCacheValid("auth_control"); }
    public static boolean isAdDensityCacheValid() { return isConfigCacheValid("ad_density"); }
    public static boolean isAdPositionCacheValid() { return isConfigCacheValid("ad_position"); }

    /** The cached app version name may be shown (it is read once per process). */
    public static boolean canUseCache() {
        // Returns true unconditionally; no state is consulted.
        return true;
    }

    // ---- Device brand and ROM.

    public static String getBrand() {
        // Build.BRAND is turned into an empty string when null, so callers can use the result
        // without a null check.
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    private static boolean brandIs(String... names) {
        // Brand and manufacturer are joined and lowercased with Locale.ROOT, so the device locale
        // cannot change the match. A null field becomes the text "null", which matches none of the
        // names.
        String brand = (Build.BRAND + " " + Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each brand check accepts sub-brand names as well, matched as substrings of brand plus
     * manufacturer.
     */
    public static boolean isXiaomi() { return brandIs("xiaomi", "redmi", "poco"); }
    public static boolean isHuawei() { return brandIs("huawei", "honor"); }
    public static boolean isOppo() { return brandIs("oppo", "realme", "oneplus"); }
    public static boolean isVivo() { return brandIs("vivo", "iqoo"); }
    public static boolean isSamsung() { return brandIs("samsung"); }

    /** When the system build was made, in seconds since 1970. */
    public static long getBuildTime() { return Build.TIME / 1000; }

    private static boolean hasProperty(String key) {
        // A missing or empty system property counts as absent.
        return !TextUtils.isEmpty(SystemPropertyUtils.get(key, null));
    }

    /**
     * Each ROM check is true if the ROM's version property is set, or else if the brand matches. A
     * device of that brand without the property still counts.
     */
    public static boolean isHuaweiRom() { return hasProperty("ro.build.version.emui") || isHuawei(); }
    public static boolean isVivoRom() { return hasProperty("ro.vivo.os.version") || isVivo(); }
    public static boolean isOppoRom() { return hasProperty("ro.build.version.opporom") || isOppo(); }
    /** MIUI. */
    public static boolean isCustomRom() { return hasProperty("ro.miui.ui.version.name") || isXiaomi(); }
    /** EMUI or Magic UI. */
    public static boolean isVendorRom() { return isHuaweiRom(); }
    /** ColorOS or Funtouch OS: background starts and full-screen notifications are restricted. */
    public static boolean isRestrictedRom() { return isOppoRom() || isVivoRom(); }
    /**
     * True for any device matched by isRestrictedRom or isCustomRom.
     */
    public static boolean isRestrictedDevice() { return isRestrictedRom() || isCustomRom(); }
    /** Full-screen intents of notifications are held back by the ROM (before Android 10). */
    public static boolean isFullScreenIntentLimited() { return isRestrictedDevice(); }
    /**
     * False on every device that isRestrictedDevice or isVendorRom matches.
     */
    public static boolean supportsFullScreenByDefault() { return !isRestrictedDevice() && !isVendorRom(); }
    public static boolean supportsBadgeCount() { return isCustomRom() || isHuaweiRom() || isSamsung(); }
    /** The ROM filters notifications on its own (MIUI, EMUI). */
    public static boolean supportsNotificationFilter() { return isCustomRom() || isHuaweiRom(); }

    /** The ROM version as major.minor, e.g. 3.2 for "Funtouch OS_3.2"; 0 when unknown. */
    public static double getRomVersion() {
        // The first property found wins; the second is read only when the first is missing.
        String version = SystemPropertyUtils.get("ro.vivo.os.version", null);
        if (version == null) {
            version = SystemPropertyUtils.get("ro.build.version.opporom", null);
        }
        if (version == null) {
            return 0;
        }
        // Takes the first number in the text, with at most one fractional part. For example,
        // "V5.2.1" gives 5.2, "11" gives 11.0 and text without digits gives 0.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+(\\.\\d+)?)").matcher(version);
        try {
            return m.find() ? Double.parseDouble(m.group(1)) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the component exists and can be started. */
    public static boolean isComponentAvailable(Context context, String packageName, String className) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        // resolveActivityInfo returns null when the package manager finds no such activity, so a
        // component missing on this device reads as unavailable.
        return intent.resolveActivityInfo(context.getPackageManager(), 0) != null;
    }

    private static Intent autoStartIntent(Context context) {
        // Rows are tried in order and the first that resolves is used, so a device matching
        // several rows gets the earliest one.
        String[][] components = {
                {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
                {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
                {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
                {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
                {"com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"},
        };
        for (String[] c : components) {
            if (isComponentAvailable(context, c[0], c[1])) {
                return new Intent().setComponent(new ComponentName(c[0], c[1]));
            }
        }
        return null;
    }

    public static boolean hasAutoStartSettings() {
        // Needs BaseApp's context; a null context makes every row unavailable, so the result is
        // false.
        return autoStartIntent(BaseApp.getInstance().getContext()) != null;
    }

    public static void openAutoStartSettings(Activity activity, int requestCode) {
        Intent intent = activity == null ? null : autoStartIntent(activity);
        if (intent == null) {
            return;
        }
        // Starting can still fail, for example for a component that is not exported. The error is
        // printed and nothing else happens.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- Screen, foreground and background state.

    public static boolean isScreenOn(Context context) {
        if (context == null) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive reports whether the device is awake and ready for interaction, which
        // includes the screen being on.
        return pm != null && pm.isInteractive();
    }

    /** Whether one of the app's activities is started. */
    public static boolean isForeground() {
        // All three must hold: BaseApp has a current activity, ActivityStack has a top one, and
        // the process importance is foreground. Evaluation stops at the first that fails.
        return BaseApp.getInstance().getCurrentActivity() != null
                && com.pelrivik.android.base.ActivityStack.getInstance().getTopActivity() != null
                && isAppForeground(BaseApp.getInstance().getContext());
    }

    public static boolean isAppForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // getRunningAppProcesses may return null; that counts as background.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named exactly after the package is checked, and the first match
            // decides. Just IMPORTANCE_FOREGROUND counts, so a lower importance such as a
            // foreground service returns false.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** A scheduled check is skipped while an activity of the app is in front. */
    public static boolean isBusy() {
        // Same result as isForeground.
        return isForeground();
    }

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    // ---- Memory.

    /** Total RAM in bytes (MemTotal of /proc/meminfo, else ActivityManager's). */
    public static long getTotalMemory() {
        // Reads only the first line of /proc/meminfo, expected as "MemTotal: 3809484 kB". The
        // second token times 1024 gives bytes, here 3,900,911,616.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 2) {
                    return Long.parseLong(parts[1]) * 1024L;
                }
            }
        } catch (Exception ignored) {
        }
        // Any read or parse failure falls through to ActivityManager's total; the result is 0 when
        // neither source is available.
        Context context = BaseApp.getInstance().getContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                return info.totalMem;
            }
        }
        return 0;
    }

    /** Available RAM in bytes. */
    public static long getAvailableMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        // A new MemoryInfo is filled by the service on each call; availMem is in bytes.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /** Available RAM in MB. */
    public static double getFreeRam(Context context) {
        // For example, 1,610,612,736 bytes gives 1536.0 MB; a null context gives 0.
        return getAvailableMemory(context) / (1024.0 * 1024.0);
    }

    /** Total RAM rounded up to whole GB, e.g. "4GB". */
    public static String getTotalRamText() {
        // Always rounded up: 3,900,911,616 bytes is about 3.63 GB and shows as "4GB", while 0
        // bytes shows "0GB".
        long gb = (long) Math.ceil(getTotalMemory() / (1024.0 * 1024.0 * 1024.0));
        return gb + "GB";
    }

    /**
     * getTotalMemoryText and getRam return the same text as getTotalRamText.
     */
    public static String getTotalMemoryText() {
        return getTotalRamText();
    }

    public static String getRam() {
        return getTotalRamText();
    }

    /** 2 GB of RAM or less. */
    public static boolean isLowMemoryDevice() {
        // The limit is 2,147,483,648 bytes inclusive, so a result of 0 from getTotalMemory also
        // counts as low.
        return getTotalMemory() <= 2L * 1024 * 1024 * 1024;
    }

    // ---- Installed apps.

    public static final String NO_SYSTEM_APP_KEY = "no_system_app_key";
    public static final String SYSTEM_APP_KEY = "system_app_key";

    /** Installed apps split into user apps (NO_SYSTEM_APP_KEY) and system apps (SYSTEM_APP_KEY). */
    public static ArrayMap<String, List<AppInfo>> classifyInstalledApps(Context context) {
        // The map stays empty without a context or when the app list cannot be read. Otherwise it
        // holds both keys, each possibly with an empty list.
        ArrayMap<String, List<AppInfo>> map = new ArrayMap<>();
        if (context == null) {
            return map;
        }
        List<AppInfo> user = new ArrayList<>();
        List<AppInfo> system = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps;
        try {
            // Flags 0 return the basic info of every app the package manager lets this app see.
            apps = pm.getInstalledApplications(0);
        } catch (Exception e) {
            return map;
        }
        File androidData = new File(Environment.getExternalStorageDirectory(), "Android/data");
        for (ApplicationInfo app : apps) {
            // The app's own package is left out of both lists.
            if (context.getPackageName().equals(app.packageName)) {
                continue;
            }
            AppInfo info = new AppInfo();
            info.setPackageName(app.packageName);
            CharSequence label = app.loadLabel(pm);
            // Falls back to the package name when no label can be loaded.
            info.setName(label == null ? app.packageName : label.toString());
            // FLAG_SYSTEM is set for preinstalled apps, including ones updated since, so those go
            // to the system list.
            info.setSystem((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            if (androidData != null) {
                // Each app gets one cache path, Android/data/<package>/cache on external storage,
                // whether or not that folder exists.
                File cache = new File(new File(androidData, app.packageName), "cache");
                info.setCachePath(cache.getAbsolutePath());
                List<String> paths = new ArrayList<>();
                paths.add(cache.getAbsolutePath());
                info.setCachePathList(paths);
            }
            (info.isSystem() ? system : user).add(info);
        }
        map.put(NO_SYSTEM_APP_KEY, user);
        map.put(SYSTEM_APP_KEY, system);
        return map;
    }

    /**
     * Same result as classifyInstalledApps.
     */
    public static ArrayMap<String, List<AppInfo>> getAppListMap(Context context) {
        return classifyInstalledApps(context);
    }
}
