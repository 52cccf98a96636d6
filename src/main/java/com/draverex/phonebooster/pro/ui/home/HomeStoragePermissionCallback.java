/*
 * Handles the outcome of the home screen's storage permission request. On a grant it counts newly
 * granted cases in statistics, resets the presenter's clickId and calls the GrantCallback. On a
 * denial with no rationale to show, below API 30, it offers a dialog whose confirm button opens
 * the app's settings page.
 */
package com.draverex.phonebooster.pro.ui.home;

import android.os.Build;
import android.text.TextUtils;

import com.android.skyunion.statistics.EventTracker;
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog;
import com.draverex.phonebooster.pro.util.PermissionHelper;
import com.atn.smart.cleanmaster.R;
import com.blankj.utilcode.util.PermissionUtils;
import com.pelrivik.android.base.utils.Utils;
import com.tbruyelle.rxpermissions2.Permission;

import org.jetbrains.annotations.Nullable;

class HomeStoragePermissionCallback implements PermissionHelper.StoragePermissionCallback {
    final HomePresenter presenter;
    final boolean alreadyGranted;
    final GrantCallback callback;

    HomeStoragePermissionCallback(HomePresenter presenter, boolean alreadyGranted, GrantCallback callback) {
        this.presenter = presenter;
        this.alreadyGranted = alreadyGranted;
        this.callback = callback;
    }

    @Override
    public void onPermissionResult(Permission permission) {
        // Statistics count only grants not already held before the request, and only when the
        // click id maps to a non-empty name.
        if (permission.granted) {
            if (!alreadyGranted) {
                final String statName = HomeStatistics.getStatName(presenter.viewRef.get().getClickId());
                if (!TextUtils.isEmpty(statName)) {
                    EventTracker.trackSubEvent("Storage_Permission_Application_Get", statName);
                }
            }
            // clickId is reset before the callback runs, so anything the callback reads sees 0.
            presenter.clickId = 0;
            callback.onGranted();
            return;
        }
        // Other denials, and every denial on API 30 or later, do nothing here.
        if (!permission.shouldShowRequestPermissionRationale && Build.VERSION.SDK_INT < 30) {
            if (presenter.isViewDetached()) {
                return;
            }
            CommonDialog commonDialog = new CommonDialog();
            commonDialog.setContent(presenter.viewRef.get().getBaseActivity().getString(R.string.please_open_storage_permission, Utils.getAppName(presenter.viewRef.get().getBaseActivity()))).setConfirm(R.string.dialog_request_fail_yes).setCancel(R.string.dialog_btn_cancel);
            commonDialog.setOnBtnCallBack(new CommonDialog.CommonDialogCallBack() {
                @Override
                public void onConfirm(@Nullable Integer id) {
                    PermissionUtils.launchAppDetailsSettings();
                }

                @Override
                public void onCancel(@Nullable Integer id) {
                }
            });
            // Checked again because the activity may have started finishing while the dialog was
            // being built.
            if (presenter.isViewDetached()) {
                return;
            }
            commonDialog.show(presenter.viewRef.get().getBaseActivity());
        }
    }
}
