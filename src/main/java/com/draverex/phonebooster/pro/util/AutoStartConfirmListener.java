/*
 * Handles the confirm button of the auto-start dialog by recording in SharedPrefs that background
 * auto-start is allowed; when a callback was given, it also marks auto-start as opened and reports
 * true to that callback.
 */
package com.draverex.phonebooster.pro.util;

import android.view.View;

import com.pelrivik.android.base.common.dialog.CommonDialog;
import com.pelrivik.android.base.utils.SharedPrefs;

public final class AutoStartConfirmListener implements CommonDialog.OnConfirmListener {
    public final PermissionHelper.AutoStartCallback callback;

    @Override
    public final void onConfirm(View view) {
        PermissionHelper.AutoStartCallback callback = this.callback;
        // This flag is stored even without a callback. "open_autostart" is written only when a
        // callback is present.
        SharedPrefs.getInstance().putBoolean("background_auto_start_is_allowed", true);
        if (callback != null) {
            SharedPrefs.getInstance().putBoolean("open_autostart", true);
            callback.onAutoStartResult(true);
        }
    }

    /**
     * A null callback is accepted, because onConfirm checks for it before using it.
     */
    public AutoStartConfirmListener(PermissionHelper.AutoStartCallback callback) {
        this.callback = callback;
    }
}
