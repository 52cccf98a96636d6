package com.pelrivik.android.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Drops repeated taps, and the small view/intent helpers the screens call next to it.
 */
public class ClickGuard {
    /** Taps closer together than this are one tap. */
    public static final long MIN_CLICK_INTERVAL = 500L;
    public static final long MIN_DOUBLE_CLICK_INTERVAL = 800L;

    private static long lastClickTime;
    private static long lastDoubleClickTime;

    /**
     * True when the previous accepted tap was under MIN_CLICK_INTERVAL ago; a false answer starts a new interval.
     * Asked again at the same instant (one tap's handler asks twice) it answers false again.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL && now > lastClickTime) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isRapidClick() {
        return isFastClick();
    }

    /** Like isFastClick with its own, longer interval. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastDoubleClickTime != 0 && now - lastDoubleClickTime < MIN_DOUBLE_CLICK_INTERVAL && now > lastDoubleClickTime) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    /** Forgets the last taps (tests and a new screen start from a clean state). */
    public static synchronized void reset() {
        lastClickTime = 0;
        lastDoubleClickTime = 0;
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /** Opens the url in a browser; false when nothing can open it. */
    public static boolean openUrl(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** Opens appUri in the app that handles it, else webUrl in a browser. */
    public static void openInAppOrBrowser(Context context, String appUri, String webUrl) {
        if (!openUrl(context, appUri)) {
            openUrl(context, webUrl);
        }
    }

    /** The store page of packageName: the market app first, else the web page. */
    public static void openMarket(Context context, String packageName) {
        if (!openUrl(context, "market://details?id=" + packageName)) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openAppStore(Context context, String packageName) {
        openMarket(context, packageName);
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceClassName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
