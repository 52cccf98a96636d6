package com.alibaba.fastjson.parser;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;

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
}
