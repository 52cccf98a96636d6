/*
 * Dialog cancel handler that tells an optional AutoStartCallback the prompt was dismissed; with a
 * null callback, cancelling does nothing.
 */
package com.draverex.phonebooster.pro.util;

import com.pelrivik.android.base.common.dialog.CommonDialog;

public final class DialogCancelListener implements CommonDialog.OnCancelListener {
    public final PermissionHelper.AutoStartCallback callback;

    @Override
    public final void onCancel() {
        PermissionHelper.AutoStartCallback callback = this.callback;
        if (callback != null) {
            callback.onDismissed();
        }
    }

    public DialogCancelListener(PermissionHelper.AutoStartCallback callback) {
        this.callback = callback;
    }
}
