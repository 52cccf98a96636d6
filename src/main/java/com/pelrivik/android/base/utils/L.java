package com.pelrivik.android.base.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log helper. Debug lines are written only after init() in a debuggable run.
 */
public class L {
    public static final String TAG = "pelrivik";
    private static boolean enabled;

    public static void init() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** The throwable's full stack trace as text; empty for null. */
    public static String getExceptionLog(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        e.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }
}
