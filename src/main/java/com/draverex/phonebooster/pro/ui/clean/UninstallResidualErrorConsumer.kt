/*
 * On an uninstall residual scan error, ends the clean if the state is saved; otherwise acts as on
 * success, reporting the scan complete and starting the ad scan, and discards the error.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

/** 
 * 卸载残留扫瞄错误处理
 */
class UninstallResidualErrorConsumer(private val presenter: TrashCleanPresenter) :
    Consumer<Throwable> {

    override fun accept(t: Throwable) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanUninstallResidual1")
            return
        }
        TrashCleanPresenter.notifyUninstallScanCompleted(presenter)
        TrashCleanPresenter.startAdScan(presenter)

        t.message
    }
}
