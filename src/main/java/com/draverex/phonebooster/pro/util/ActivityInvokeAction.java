/*
 * Kotlin no-argument callback that opens the exact-alarm settings screen for a FragmentActivity
 * and then, without waiting on the user, passes a result to an optional AutoStartCallback.
 */
package com.draverex.phonebooster.pro.util;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

/**
 * Opens the exact-alarm settings and reports true right away, whatever the user then does there.
 */
public final class ActivityInvokeAction implements Function0 {
    public final FragmentActivity activity;

    public final PermissionHelper.AutoStartCallback callback;

    @Override
    public final Object invoke() {
        FragmentActivity activity = this.activity;
        PermissionHelper.AutoStartCallback callback = this.callback;
        PermissionSettingsHelper.requestExactAlarmPermission(activity);
        // The callback is optional; with null only the settings request runs.
        if (callback != null) {
            callback.onAutoStartResult(true);
        }
        return null;
    }

    public ActivityInvokeAction(FragmentActivity activity, PermissionHelper.AutoStartCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
