package com.pelrivik.android.base.utils.compat;

import android.os.StrictMode;

/**
 * Android 7 and later: an empty VM policy, so that file:// uris handed to other apps (shares,
 * installs, image viewers) do not throw FileUriExposedException.
 */
public final class NougatCompat {
    private NougatCompat() {
    }

    public static void apply() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
