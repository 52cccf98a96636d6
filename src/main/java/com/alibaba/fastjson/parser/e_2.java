package com.alibaba.fastjson.parser;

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
 * The app's own utility helper (not a fastjson class; the name is what its callers use).
 * Animation control for lifecycle observers and views (pause / resume / destroy / cancel), and
 * the context-based preferences of the ad and report layers.
 */
public class e_2 {
    public static final String PREFS_NAME = "app_common_prefs";

    private e_2() {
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

    /** Pauses an AnimatorSet. */
    public static void I0(Animator set) {
        pause(set);
    }

    /** Pauses an ObjectAnimator. */
    public static void J0(Animator animator) {
        pause(animator);
    }

    /** Pauses a ValueAnimator. */
    public static void K0(Animator animator) {
        pause(animator);
    }

    /** Resumes an AnimatorSet. */
    public static void M0(Animator set) {
        resume(set);
    }

    /** Resumes an ObjectAnimator. */
    public static void N0(Animator animator) {
        resume(animator);
    }

    /** Resumes a ValueAnimator. */
    public static void O0(Animator animator) {
        resume(animator);
    }

    /** Ends an AnimatorSet for good (its owner is destroyed). */
    public static void a1(Animator set) {
        cancelAndRemoveListeners(set);
        if (set instanceof AnimatorSet) {
            for (Animator child : ((AnimatorSet) set).getChildAnimations()) {
                cancelAndRemoveListeners(child);
            }
        }
    }

    /** Ends an ObjectAnimator for good. */
    public static void b1(Animator animator) {
        cancelAndRemoveListeners(animator);
    }

    /** Ends a ValueAnimator for good. */
    public static void c1(Animator animator) {
        cancelAndRemoveListeners(animator);
    }

    /** Cancels an AnimatorSet and drops its listeners. */
    public static void f(Animator set) {
        a1(set);
    }

    /** Cancels an ObjectAnimator and drops its listeners. */
    public static void g(Animator animator) {
        cancelAndRemoveListeners(animator);
    }

    /** Cancels a ValueAnimator and drops its listeners. */
    public static void h(Animator animator) {
        cancelAndRemoveListeners(animator);
    }

    /** Ends a view Animation for good. */
    public static void d1(Animation animation) {
        i(animation);
    }

    /** Cancels a view Animation and drops its listener. */
    public static void i(Animation animation) {
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
        }
    }

    // ---- Lottie ----

    /** Pauses a Lottie view. */
    public static void L0(LottieAnimationView view) {
        if (view != null && view.isAnimating()) {
            view.pauseAnimation();
        }
    }

    /** Resumes a paused Lottie view. */
    public static void P0(LottieAnimationView view) {
        if (view != null && !view.isAnimating() && view.getProgress() > 0f && view.getProgress() < 1f) {
            view.resumeAnimation();
        }
    }

    /** Plays a Lottie view from its start. */
    public static void U0(LottieAnimationView view) {
        if (view != null) {
            view.playAnimation();
        }
    }

    /** Cancels a Lottie view and drops its listeners. */
    public static void j(LottieAnimationView view) {
        if (view != null) {
            view.removeAllAnimatorListeners();
            view.removeAllUpdateListeners();
            view.cancelAnimation();
        }
    }

    /** Ends a Lottie view for good (its screen is destroyed). */
    public static void e1(LottieAnimationView view, Context context) {
        j(view);
    }

    // ---- preferences (one file for the ad and report layers) ----

    public static SharedPreferences k0(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences l0(Context context) {
        return k0(context);
    }

    public static void Z0(Context context, String key, String value) {
        k0(context).edit().putString(key, value).apply();
    }

    public static String o0(Context context, String key, String defValue) {
        return k0(context).getString(key, defValue);
    }

    /** The stored string, or "" when there is none. */
    public static String n0(Context context, String key) {
        return k0(context).getString(key, "");
    }

    public static void X0(Context context, String key, int value) {
        k0(context).edit().putInt(key, value).apply();
    }

    public static Integer a0(Context context, String key, int defValue) {
        return k0(context).getInt(key, defValue);
    }

    public static int b0(Context context, String key, int defValue) {
        return k0(context).getInt(key, defValue);
    }

    public static void W0(Context context, String key, boolean value) {
        k0(context).edit().putBoolean(key, value).apply();
    }

    public static boolean S(Context context, String key, boolean defValue) {
        return k0(context).getBoolean(key, defValue);
    }

    public static void Y0(Context context, String key, long value) {
        k0(context).edit().putLong(key, value).apply();
    }

    public static long d0(Context context, String key, long defValue) {
        return k0(context).getLong(key, defValue);
    }

    public static void f1(Context context, String key) {
        k0(context).edit().remove(key).apply();
    }

    // ---- sizes as text ----

    /** The number of a size, whole bytes and KB, one decimal from MB on: "12.5" of 12.5 MB. */
    public static String C(ChooseSize size) {
        return size == null ? "0" : E(size).format(size.value);
    }

    /** The number of a size with up to two decimals: "12.53". */
    public static String D(ChooseSize size) {
        return size == null ? "0" : new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(size.value);
    }

    /** The number format C uses for this size's unit. */
    public static DecimalFormat E(ChooseSize size) {
        boolean whole = size == null || "B".equals(size.unit) || "KB".equals(size.unit);
        return new DecimalFormat(whole ? "0" : "0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }

    /** A size value with one decimal: "12.5". */
    public static String B(double value) {
        return new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }

    /** A byte count as number and unit: "12.5MB". */
    public static String d(long bytes) {
        ChooseSize size = FileSizeFormatter.format(bytes);
        return C(size) + size.unit;
    }

    /** A byte count as number (up to two decimals) and unit: "12.53MB". */
    public static String m0(long bytes) {
        ChooseSize size = FileSizeFormatter.format(bytes);
        return D(size) + size.unit;
    }

    /** A value and its unit: "12.5MB". */
    public static String r1(double value, String unit) {
        return B(value) + (unit == null ? "" : unit);
    }

    /** used / total, 0 when total is 0. */
    public static double H(double used, double total) {
        return total == 0 ? 0 : used / total;
    }

    /** a / b rounded half-up to scale decimals, 0 when b is 0. */
    public static double I(double a, double b, int scale) {
        if (b == 0) {
            return 0;
        }
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    // ---- text ----

    /** text with every occurrence of part in the given color ("#RRGGBB"). */
    public static CharSequence Y(String text, String part, String color) {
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
    public static SpannableString i0(String part, String text) {
        return (SpannableString) Y(text, part, "#E85454");
    }

    public static String Z(Context context, int resId, Object extra) {
        return context.getString(resId, extra);
    }

    /** Whether name starts with prefix (hidden files: prefix "."). */
    public static boolean q1(String name, String prefix) {
        return name != null && prefix != null && name.startsWith(prefix);
    }

    // ---- dimensions, colors ----

    /** dp to px with the system density. */
    public static int J(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int K(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int j0(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int U(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    // ---- dialogs, subscriptions ----

    /** Dismisses a shown dialog, ignoring a dismissal after the state was saved. */
    public static void F(DialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
        } catch (Throwable ignored) {
        }
    }

    /** Dismisses the dialogs of an activity that is going away. */
    public static void H0(Activity activity, DialogFragment... dialogs) {
        if (dialogs == null) {
            return;
        }
        for (DialogFragment dialog : dialogs) {
            F(dialog);
        }
    }

    public static void G(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    // ---- memory, temperature ----

    /** RAM in use, in percent (0..100). */
    public static int M(Context context) {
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
    public static String q0(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return d(0);
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return d(info.totalMem - info.availMem);
    }

    /** The CPU temperature in degrees Celsius from the first thermal zone; 0 when unreadable. */
    public static float W() {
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
    public static boolean D0(float temperature) {
        return temperature >= 20 && temperature <= 100;
    }

    /** Records when the named job last ran (preference "job_time_" + name). */
    public static void j1(Context context, String name) {
        if (context == null || name == null) {
            return;
        }
        l0(context).edit().putLong("job_time_" + name, System.currentTimeMillis()).apply();
    }
}
