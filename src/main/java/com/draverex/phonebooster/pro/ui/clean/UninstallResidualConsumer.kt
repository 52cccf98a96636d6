/*
 * After the uninstall residual scan succeeds, ends the clean if the presenter's state is saved;
 * otherwise reports that scan complete and starts the ad scan.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

/** 
 * 卸载残留扫瞄结果处理
 */
class UninstallResidualConsumer(private val presenter: TrashCleanPresenter) :
    Consumer<Any?> {

    override fun accept(t: Any?) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanUninstallResidual0")
            return
        }
        TrashCleanPresenter.notifyUninstallScanCompleted(presenter)
        TrashCleanPresenter.startAdScan(presenter)
    }
}
