package com.pelrivik.android.base.utils.compat;

import android.os.StrictMode;

/**
 * Android 7 forbids file:// URIs in intents; this lifts that VM policy for the process.
 */
public class NougatCompat {
    public static void apply() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
