/*
 * Shows TrashListActivity's scan-timeout dialog. The dialog is created once and cached in
 * mTimeoutDialog, then shown only when the activity is alive and the dialog is not already
 * visible. Confirm cancels jobAb and asks the presenter for runCleanTimeout. Cancel cancels jobAb
 * and stores a new main-scope coroutine in jobAb that later calls startTimeoutAb.
 */
package com.draverex.phonebooster.pro.ui.clean

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TimeoutRunnable(val activity : com.draverex.phonebooster.pro.ui.clean.TrashListActivity) : Runnable {
    override fun run() {
        val timeoutDialog : com.draverex.phonebooster.pro.ui.dialog.TimeoutDialog? = this.activity.mTimeoutDialog
        // Callbacks are attached only when the dialog is first built, so later runs reuse the same
        // dialog and handlers.
        if (timeoutDialog == null) {
            this.activity.mTimeoutDialog = com.draverex.phonebooster.pro.ui.dialog.TimeoutDialog().setShowType(0)
            (this.activity.mTimeoutDialog)?.confirmFunc = {
                this@TimeoutRunnable.activity.cancelAbJob()
                (this@TimeoutRunnable.activity.mPresenter)?.runCleanTimeout()
            }
            (this.activity.mTimeoutDialog)?.cancelFunc = {
                this@TimeoutRunnable.activity.cancelAbJob()
                // keep waiting, then check the scan again after 20 seconds
                this@TimeoutRunnable.activity.jobAb = kotlinx.coroutines.MainScope().launch {
                    delay(20000L)
                    this@TimeoutRunnable.activity.startTimeoutAb()
                }
            }
        }
        if (!this@TimeoutRunnable.activity.isFinishingOrDestroyed()) {
            // Shows when isVisible is false, or null because no dialog exists. In the null case
            // the safe calls below do nothing except log the event.
            if (this@TimeoutRunnable.activity.mTimeoutDialog?.isVisible == null || !(this@TimeoutRunnable.activity.mTimeoutDialog?.isVisible)!!) {
                (this@TimeoutRunnable.activity.mTimeoutDialog)?.setArguments(com.draverex.phonebooster.pro.util.CleanUtils.getInstance().getScanProgress(), 0, (this@TimeoutRunnable.activity.mPresenter)?.getSelectedSize() ?: 0L)
                this@TimeoutRunnable.activity.onClickEvent("JunkFiles_Scanning_Dialoge_Show")
                (this@TimeoutRunnable.activity.mTimeoutDialog)?.show(this@TimeoutRunnable.activity.supportFragmentManager)
            }
        }
    }
}
