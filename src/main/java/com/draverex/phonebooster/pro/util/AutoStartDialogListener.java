/*
 * Wraps an AutoStartCallback so it can be given to a CommonDialog as its button-click listener. It
 * only stores that callback.
 */
package com.draverex.phonebooster.pro.util;

import com.pelrivik.android.base.common.dialog.CommonDialog;

public final class AutoStartDialogListener implements CommonDialog.OnButtonClickListener {
    public final PermissionHelper.AutoStartCallback listener;

    public AutoStartDialogListener(PermissionHelper.AutoStartCallback autoStartCallback) {
        this.listener = autoStartCallback;
    }
}
