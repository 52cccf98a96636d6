/*
 * Guide callback for the Storage11PermissionCheck started by requestStoragePermission. onShowGuide
 * opens GuideUsageActivity from the stored activity with argument 0. onFinish refreshes
 * CleanScanManager. Storage11PermissionCheck decides when each is called.
 */
package com.draverex.phonebooster.pro.util;

import androidx.appcompat.app.AppCompatActivity;

import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity;
import com.draverex.phonebooster.pro.widget.CleanScanManager;
import com.pelrivik.android.base.utils.permission.Storage11PermissionCheck;

class StorageCheckGuideCallback implements Storage11PermissionCheck.GuideCallback {
    final AppCompatActivity parent;

    StorageCheckGuideCallback(AppCompatActivity appCompatActivity) {
        this.parent = appCompatActivity;
    }

    @Override
    public void onFinish() {
        CleanScanManager.INSTANCE.refresh();
    }

    @Override
    public void onShowGuide() {
        GuideUsageActivity.Companion.start(parent, 0);
    }
}
