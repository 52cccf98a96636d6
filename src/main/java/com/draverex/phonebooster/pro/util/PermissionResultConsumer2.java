package com.draverex.phonebooster.pro.util;

import com.pelrivik.android.base.utils.RequestCounter;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

/**
 * With a null callback the result is dropped, and RequestCounter is not told that the request
 * finished.
 */
public final class PermissionResultConsumer2 implements Consumer {
    public final PermissionHelper.StoragePermissionCallback callback;

    @Override
    public final void accept(Object obj) {
        PermissionHelper.StoragePermissionCallback callback = this.callback;
        Permission permission = (Permission) obj;
        if (callback != null) {
            RequestCounter.INSTANCE.release();
            callback.onPermissionResult(permission);
        }
    }

    public PermissionResultConsumer2(PermissionHelper.StoragePermissionCallback callback) {
        this.callback = callback;
    }
}
