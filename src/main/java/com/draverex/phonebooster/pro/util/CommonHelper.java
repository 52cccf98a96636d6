package com.draverex.phonebooster.pro.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.Animation;

import android.app.Activity;
import android.app.ActivityManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrivik.android.base.utils.ChooseSize;
import com.pelrivik.android.base.utils.FileSizeFormatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

/**
 * The app's own utility helper.
 * Animation control for lifecycle observers and views (pause / resume / destroy / cancel), and
 * the context-based preferences of the ad and report layers.
 */
public class CommonHelper {
    public static final String PREFS_NAME = "app_common_prefs";

    private CommonHelper() {
    }

    // ---- animators: pause, resume, destroy (cancel and drop listeners) ----

    private static void pause(Animator animator) {
        if (animator != null && animator.isStarted()) {
            animator.pause();
        }
    }

    private static void resume(Animator animator) {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    private static void cancelAndRemoveListeners(Animator animator) {
        if (animator == null) {
            return;
        }
        animator.removeAllListeners();
        if (animator instanceof ValueAnimator) {
            ((ValueAnimator) animator).removeAllUpdateListeners();
        }
        animator.cancel();
    }

    /** Pauses a started animator (set, object or value animator). */
    public static void pauseAnimator(Animator set) {
        pause(set);
    }

    /** Resumes a paused animator (set, object or value animator). */
    public static void resumeAnimator(Animator set) {
        resume(set);
    }

    /** Cancels an animator and, for an AnimatorSet, each child, dropping their listeners. */
    public static void cancelAnimatorSet(Animator set) {
        cancelAndRemoveListeners(set);
        if (set instanceof AnimatorSet) {
            for (Animator child : ((AnimatorSet) set).getChildAnimations()) {
                cancelAndRemoveListeners(child);
            }
        }
    }

    /** Cancels an animator (object or value animator) and drops its listeners. */
    public static void cancelAnimator(Animator animator) {
        cancelAndRemoveListeners(animator);
    }

    /** Cancels a view Animation and drops its listener. */
    public static void cancelAnimation(Animation animation) {
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
        }
    }

    // ---- Lottie ----

    /** Pauses a Lottie view. */
    public static void pauseLottie(LottieAnimationView view) {
        if (view != null && view.isAnimating()) {
            view.pauseAnimation();
        }
    }

    /** Resumes a paused Lottie view. */
    public static void resumeLottie(LottieAnimationView view) {
        if (view != null && !view.isAnimating() && view.getProgress() > 0f && view.getProgress() < 1f) {
            view.resumeAnimation();
        }
    }

    /** Plays a Lottie view from its start. */
    public static void playLottie(LottieAnimationView view) {
        if (view != null) {
            view.playAnimation();
        }
    }

    /** Cancels a Lottie view and drops its listeners. */
    public static void cancelLottie(LottieAnimationView view) {
        if (view != null) {
            view.removeAllAnimatorListeners();
            view.removeAllUpdateListeners();
            view.cancelAnimation();
        }
    }

    /** Cancels a Lottie view and drops its listeners (the context is not used). */
    public static void cancelLottie(LottieAnimationView view, Context context) {
        cancelLottie(view);
    }

    // ---- preferences (one file for the ad and report layers) ----

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    /** The stored string, or "" when there is none. */
    public static String getStringOrEmpty(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /** The stored int boxed as an Integer (getInt gives the plain int). */
    public static Integer getInteger(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static void removeKey(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }

    // ---- sizes as text ----

    /** The number of a size, whole bytes and KB, one decimal from MB on: "12.5" of 12.5 MB. */
    public static String formatSizeValue(ChooseSize size) {
        return size == null ? "0" : getSizeValueFormat(size).format(size.value);
    }

    /** The number of a size with up to two decimals: "12.53". */
    public static String formatSizeValueTwoDecimals(ChooseSize size) {
        return size == null ? "0" : new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(size.value);
    }

    /** The number format formatSizeValue uses for this size's unit. */
    public static DecimalFormat getSizeValueFormat(ChooseSize size) {
        boolean whole = size == null || "B".equals(size.unit) || "KB".equals(size.unit);
        return new DecimalFormat(whole ? "0" : "0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }

    /** A size value with one decimal: "12.5". */
    public static String formatOneDecimal(double value) {
        return new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }

    /** A byte count as number and unit: "12.5MB". */
    public static String formatSize(long bytes) {
        ChooseSize size = FileSizeFormatter.format(bytes);
        return formatSizeValue(size) + size.unit;
    }

    /** A byte count as number (up to two decimals) and unit: "12.53MB". */
    public static String formatSizeTwoDecimals(long bytes) {
        ChooseSize size = FileSizeFormatter.format(bytes);
        return formatSizeValueTwoDecimals(size) + size.unit;
    }

    /** A value and its unit: "12.5MB". */
    public static String formatOneDecimalWithUnit(double value, String unit) {
        return formatOneDecimal(value) + (unit == null ? "" : unit);
    }

    /** used / total, 0 when total is 0. */
    public static double ratio(double used, double total) {
        return total == 0 ? 0 : used / total;
    }

    /** a / b rounded half-up to scale decimals, 0 when b is 0. */
    public static double divideRounded(double a, double b, int scale) {
        if (b == 0) {
            return 0;
        }
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    // ---- text ----

    /** text with every occurrence of part in the given color ("#RRGGBB"). */
    public static CharSequence highlight(String text, String part, String color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || part == null || part.isEmpty()) {
            return span;
        }
        int c = Color.parseColor(color);
        int from = text.indexOf(part);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(c), from, from + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(part, from + part.length());
        }
        return span;
    }

    /** text with part highlighted in the app's accent red. */
    public static SpannableString highlightRed(String part, String text) {
        return (SpannableString) highlight(text, part, "#E85454");
    }

    public static String getFormattedString(Context context, int resId, Object extra) {
        return context.getString(resId, extra);
    }

    /** Whether name starts with prefix (hidden files: prefix "."). */
    public static boolean startsWith(String name, String prefix) {
        return name != null && prefix != null && name.startsWith(prefix);
    }

    // ---- dimensions, colors ----

    /** dp to px with the system density. */
    public static int systemDp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    // ---- dialogs, subscriptions ----

    /** Dismisses shown dialogs (null ones skipped), ignoring a dismissal after the state was saved. */
    public static void dismissDialogs(DialogFragment... dialogs) {
        if (dialogs == null) {
            return;
        }
        for (DialogFragment dialog : dialogs) {
            if (dialog == null) {
                continue;
            }
            try {
                if (dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /** Dismisses the dialogs of an activity that is going away. */
    public static void dismissActivityDialogs(Activity activity, DialogFragment... dialogs) {
        if (dialogs == null) {
            return;
        }
        for (DialogFragment dialog : dialogs) {
            dismissDialogs(dialog);
        }
    }

    /** Dismisses the plain dialogs that are showing. */
    public static void dismissActivityDialogs(Activity activity, android.app.Dialog... dialogs) {
        if (dialogs == null) {
            return;
        }
        for (android.app.Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    // ---- memory, temperature ----

    /** RAM in use, in percent (0..100). */
    public static int getMemoryUsedPercent(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /** RAM in use as text, e.g. "2.1GB". */
    public static String getMemoryUsedText(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return formatSize(0);
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return formatSize(info.totalMem - info.availMem);
    }

    /** The CPU temperature in degrees Celsius from the first thermal zone; 0 when unreadable. */
    public static float getCpuTemperature() {
        for (int zone = 0; zone < 10; zone++) {
            File file = new File("/sys/class/thermal/thermal_zone" + zone + "/temp");
            if (!file.canRead()) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line == null) {
                    continue;
                }
                float value = Float.parseFloat(line.trim());
                // Millidegrees on most kernels.
                return value > 1000 ? value / 1000f : value;
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /** A plausible CPU temperature reading (20 to 100 degrees). */
    public static boolean isValidCpuTemperature(float temperature) {
        return temperature >= 20 && temperature <= 100;
    }

    /** Runs the named AlarmReceiver job now ("config", "heartbeat", "retry_net", ...: the actions it handles). */
    public static void runAlarmJob(Context context, String name) {
        if (context == null || name == null) {
            return;
        }
        context.sendBroadcast(new android.content.Intent(name).setClassName(context, "com.draverex.phonebooster.pro.receiver.AlarmReceiver"));
    }

    // ---- app state flags

    /** The user has accepted the privacy policy (the guide's agreement page). */
    public static boolean isPrivacyPolicyAgreed() {
        return com.pelrivik.android.base.utils.SharedPrefs.getInstance().getBoolean("is_agreed_privacy_policy", false);
    }

    /** True when the home screen is not running, so a launch should go through the splash. */
    public static boolean isMainActivityNotRunning() {
        return !com.pelrivik.android.base.ActivityStack.getInstance()
                .isActivityExist("com.draverex.phonebooster.pro.ui.home.MainActivity");
    }

    /** Notifications use the compact ("style 2") layouts: remote config "notification_style" is "2". */
    public static boolean isCompactNotificationStyle() {
        return "2".equals(com.pelrivik.android.base.utils.RemoteConfigUtils.INSTANCE.getConfigString("notification_style"));
    }

    /** The app was installed more than a day ago. */
    public static boolean isInstalledOverADay() {
        try {
            Context context = com.pelrivik.android.base.BaseApp.getInstance().getContext();
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return System.currentTimeMillis() - installed > 24L * 60 * 60 * 1000;
        } catch (Exception e) {
            return false;
        }
    }

    /** A network connection is available. */
    public static boolean isNetworkConnected() {
        Context context = com.pelrivik.android.base.BaseApp.getInstance().getContext();
        if (context == null) {
            return false;
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The app may change system settings (battery modes set brightness/timeout). */
    public static boolean canWriteSettings(Context context) {
        return context != null && (android.os.Build.VERSION.SDK_INT < 23 || android.provider.Settings.System.canWrite(context));
    }

    /** Key prefix of the per-user values (the user id, "guest" without a user). */
    public static String getUserKeyPrefix() {
        com.pelrivik.android.base.common.UserModel user = com.pelrivik.android.base.common.UserCache.getUser();
        return user != null && user.userid != null && !user.userid.isEmpty() ? user.userid : "guest";
    }

    /** Battery charge as a fraction 0..1 (0 when unknown). */
    public static float getBatteryFraction(Context context) {
        android.content.Intent battery = context.registerReceiver(null,
                new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0f;
        }
        int level = battery.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? 0f : level / (float) scale;
    }

    /** Remembers when a feature finished its work (the home screen's "last used" time). */
    public static void saveLastFunctionUseTime() {
        com.pelrivik.android.base.utils.SharedPrefs.getInstance().putLong("last_function_use_time", System.currentTimeMillis());
    }

    /** Remembers the last junk clean (and a dismissed clean reminder counts as one). */
    public static void saveLastTrashCleanTime() {
        com.pelrivik.android.base.utils.SharedPrefs.getInstance().putLong("last_trash_clean_time", System.currentTimeMillis());
    }

    /** True (and the time is stored) when at least an hour passed since the time stored under key. */
    public static boolean checkHourPassedAndSave(String key) {
        com.pelrivik.android.base.utils.SharedPrefs prefs = com.pelrivik.android.base.utils.SharedPrefs.getInstance();
        long now = System.currentTimeMillis();
        long last = prefs.getLong(key, 0L);
        if (now - last < 60L * 60 * 1000 && now >= last) {
            return false;
        }
        prefs.putLong(key, now);
        return true;
    }

    /** The guide's feature label for event parameters ("Default" for -1). */
    public static String getFeatureLabel(int feature) {
        return feature < 0 ? "Default" : String.valueOf(feature);
    }

    /** A real finding row of the security list (not a title, title line, recommend card or empty row). */
    public static boolean isSecurityFinding(Object item) {
        if (!(item instanceof com.draverex.phonebooster.pro.data.Security)) {
            return false;
        }
        int type = ((com.draverex.phonebooster.pro.data.Security) item).getType();
        return type != -1 && type != 5 && type != 13 && (type < 6 || type > 9);
    }

    // ---- apps

    /**
     * The running apps the user installed (not this app, not system apps), name and package, for
     * the boost list and the cleaning screen's kill list. Android 8+ shows an app only its own
     * processes: then every user app that is not in the stopped state counts as running.
     */
    public static java.util.ArrayList<com.draverex.phonebooster.pro.util.AppInfoDataIntent> getRunningUserApps(Context context) {
        java.util.ArrayList<com.draverex.phonebooster.pro.util.AppInfoDataIntent> result = new java.util.ArrayList<>();
        if (context == null) {
            return result;
        }
        android.content.pm.PackageManager pm = context.getPackageManager();
        java.util.LinkedHashSet<String> packages = new java.util.LinkedHashSet<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    packages.addAll(java.util.Arrays.asList(process.pkgList));
                }
            }
        }
        packages.remove(context.getPackageName());
        if (packages.isEmpty()) {
            for (android.content.pm.ApplicationInfo info : pm.getInstalledApplications(0)) {
                if ((info.flags & android.content.pm.ApplicationInfo.FLAG_STOPPED) == 0) {
                    packages.add(info.packageName);
                }
            }
            packages.remove(context.getPackageName());
        }
        for (String pkg : packages) {
            try {
                android.content.pm.ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                if ((info.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                com.draverex.phonebooster.pro.util.AppInfoDataIntent app = new com.draverex.phonebooster.pro.util.AppInfoDataIntent();
                CharSequence label = info.loadLabel(pm);
                app.setAppName(label == null ? pkg : label.toString());
                app.setPackageName(pkg);
                result.add(app);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * The permissions the boost and battery scans still need: usage access (to see which apps ran).
     * Empty when all are granted.
     */
    public static java.util.ArrayList<String> getMissingScanPermissions(Context context) {
        java.util.ArrayList<String> missing = new java.util.ArrayList<>();
        if (context != null && !com.pelrivik.android.base.utils.PermissionsHelper.hasUsageAccess(context)) {
            missing.add(android.Manifest.permission.PACKAGE_USAGE_STATS);
        }
        return missing;
    }

    // ---- files

    /** Opens the file in a viewer: type 1 image, 2 video, 4 audio (anything else: any type). */
    public static void openFile(Context context, String path, int type) {
        if (context == null || path == null) {
            return;
        }
        String mime = type == 1 ? "image/*" : type == 2 ? "video/*" : type == 4 ? "audio/*" : "*/*";
        try {
            File file = new File(path);
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
            android.net.Uri uri;
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                uri = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = android.net.Uri.fromFile(file);
            }
            intent.setDataAndType(uri, mime);
            if (!(context instanceof Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shares the media files through the system share sheet. */
    public static void shareMedia(Context context, java.util.List<com.draverex.phonebooster.pro.bean.Media> list) {
        if (context == null || list == null || list.isEmpty()) {
            return;
        }
        java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
        for (com.draverex.phonebooster.pro.bean.Media media : list) {
            if (media == null || media.path == null) {
                continue;
            }
            File file = new File(media.path);
            try {
                uris.add(android.os.Build.VERSION.SDK_INT >= 24
                        ? androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                        : android.net.Uri.fromFile(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (uris.isEmpty()) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        android.content.Intent chooser = android.content.Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Rotation of a photo from its EXIF orientation, in degrees (0, 90, 180, 270). */
    public static int getExifRotation(File file) {
        try {
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(file.getPath());
            return exif.getRotationDegrees();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Duration of a video/audio file in whole seconds (0 when unknown). */
    public static int getMediaDurationSeconds(String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The JSON text parsed into a Gson tree (event bodies collected into one upload). */
    public static com.google.gson.JsonElement parseJson(String json) {
        return com.google.gson.JsonParser.parseString(json);
    }
}
