/*
 * Adapts a StoragePermissionCallback to an RxJava Consumer for RxPermissions emissions. Each
 * emitted item is cast to Permission and forwarded, with RequestCounter released first. With a
 * null callback the emission is dropped and the counter is left untouched.
 */
package com.draverex.phonebooster.pro.util;

import com.pelrivik.android.base.utils.RequestCounter;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

public final class PermissionResultConsumer implements Consumer {
    public final PermissionHelper.StoragePermissionCallback callback;

    @Override
    public final void accept(Object obj) {
        PermissionHelper.StoragePermissionCallback storagePermissionCallback = this.callback;
        Permission permission = (Permission) obj;
        if (storagePermissionCallback != null) {
            RequestCounter.INSTANCE.release();
            storagePermissionCallback.onPermissionResult(permission);
        }
    }

    public PermissionResultConsumer(PermissionHelper.StoragePermissionCallback storagePermissionCallback) {
        this.callback = storagePermissionCallback;
    }
}
