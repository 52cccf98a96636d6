/*
 * Turns Storage11PermissionCheck's boolean result into the combined Permission that
 * StoragePermissionCallback expects. This lets the SDK 30+ all-files path report in the same shape
 * as the RxPermissions path.
 */
package com.draverex.phonebooster.pro.util;

import com.pelrivik.android.base.utils.RequestCounter;
import com.pelrivik.android.base.utils.permission.Storage11PermissionCheck;
import com.tbruyelle.rxpermissions2.Permission;

import java.util.ArrayList;

class StorageResultCallback implements Storage11PermissionCheck.ResultCallback {
    final PermissionHelper.StoragePermissionCallback parent;

    StorageResultCallback(PermissionHelper.StoragePermissionCallback storagePermissionCallback) {
        this.parent = storagePermissionCallback;
    }

    @Override
    public void onResult(boolean granted) {
        ArrayList<Permission> arrayList = new ArrayList<>();
        // Both entries carry the same flag, so onResult(false) yields READ=false and WRITE=false,
        // merged into one denied Permission.
        if (granted) {
            arrayList.add(new Permission("android.permission.READ_EXTERNAL_STORAGE", true));
            arrayList.add(new Permission("android.permission.WRITE_EXTERNAL_STORAGE", true));
        } else {
            arrayList.add(new Permission("android.permission.READ_EXTERNAL_STORAGE", false));
            arrayList.add(new Permission("android.permission.WRITE_EXTERNAL_STORAGE", false));
        }
        // With a null parent nothing is delivered and RequestCounter is not released; otherwise it
        // is released before delivery, as on the other paths.
        if (parent != null) {
            RequestCounter.INSTANCE.release();
            parent.onPermissionResult(new Permission(arrayList));
        }
    }
}
