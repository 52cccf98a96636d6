/*
 * Sends log lines and exceptions to Firebase Crashlytics and spaces out bursts. lastLogTime,
 * shared by all methods, records the last send. A call arriving within 1000 ms of it is posted
 * with a random delay of 0 to 490 ms in 10 ms steps (nextInt(50) * 10) instead of running at once.
 * The delayed send updates lastLogTime when it runs.
 */
package com.android.skyunion.statistics;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pelrivik.android.base.HandlerHelper;

import java.util.Random;

public class DebugLogger {
    private static long lastLogTime;
    private static boolean sInitFirebase;

    /**
     * initializeApp runs only on the first call; later calls are ignored.
     */
    public static void initFirebase(Context context) {
        if (!sInitFirebase) {
            FirebaseApp.initializeApp(context);
            sInitFirebase = true;
        }
    }

    static void recordCrash(Throwable throwable) {
        lastLogTime = System.currentTimeMillis();
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    private static void writeLog(int priority, String tag, String message) {
        String level;
        lastLogTime = System.currentTimeMillis();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        StringBuilder sb = new StringBuilder();
        // Priorities follow android.util.Log: 3 gives D, 4 I, 5 W, 6 E, 7 A, and any other value
        // V. A line at priority 6 with tag Net reads "E/Net: message".
        if (priority != 3) {
            level = priority != 4 ? priority != 5 ? priority != 6 ? priority != 7 ? "V" : "A" : "E" : "W" : "I";
        } else {
            level = "D";
        }
        sb.append(level).append("/").append(tag).append(": ");
        sb.append(message);
        crashlytics.log(sb.toString());
    }

    public static void logThrottled(int priority, String tag, String message) {
        if (System.currentTimeMillis() - lastLogTime > 1000) {
            writeLog(priority, tag, message);
        } else {
            // spread bursts of log lines over a short random delay
            HandlerHelper.postDelayed(() -> writeLog(priority, tag, message), new Random().nextInt(50) * 10);
        }
    }

    public static void recordExceptionThrottled(Throwable throwable) {
        if (System.currentTimeMillis() - lastLogTime > 1000) {
            lastLogTime = System.currentTimeMillis();
            FirebaseCrashlytics.getInstance().recordException(throwable);
            return;
        }
        HandlerHelper.postDelayed(() -> recordCrash(throwable), new Random().nextInt(50) * 10);
    }
}
