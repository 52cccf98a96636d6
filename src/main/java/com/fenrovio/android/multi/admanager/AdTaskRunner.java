package com.fenrovio.android.multi.admanager;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread queue of the ad layer: listener callbacks and SDK calls that need the UI thread
 * are posted here and run after what is already queued.
 */
public final class AdTaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdTaskRunner() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
