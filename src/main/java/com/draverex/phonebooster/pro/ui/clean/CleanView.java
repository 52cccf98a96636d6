/*
 * Declares the callbacks a clean screen implements: permission requests, per-category scan
 * completion signals for cache, ads, APKs, RAM and uninstall residue, running updates of the
 * chosen trash size, a final scan summary with freed size and cache and RAM sizes, ad and
 * timeout-dialog control, the clean-time reminder popup, and access to the hosting Activity.
 */
package com.draverex.phonebooster.pro.ui.clean;

import android.app.Activity;

import com.pelrivik.android.base.BaseView;
import com.pelrivik.android.base.utils.ChooseSize;

public interface CleanView extends BaseView {
    void requestPermission();

    void changeChooseTrashSize(int diff, int size, String des, long current, long total);

    void scanCacheCompleted();

    void scanAdCompleted();

    void scanApkCompleted();

    void scanRamCompleted();

    void scanUninstallCompleted();

    void scanFinish(long freeSize, int finishCount,
                    ChooseSize cacheSize, ChooseSize ramSize);

    void notifyFuncStatus(int status);

    void showAdOnResumeFuncDefault();

    void showAdOnResumeFunZero();

    void showAdOnResumeFunOne();

    void dismissTimeoutDialog();

    void toAdPage();

    void scanManualUpdateSize();

    void closeCleanTimeRemindPop();

    void startTimeoutAb();

    void cancelAbJob();

    void delayLoadAd();

    Activity getActivity();

    void showCleanTimeRemindPop();
}
