/*
 * Picks the next step after the RAM scan. A saved presenter state ends the clean at once. With RAM
 * cleaning on, a positive size in CleanManager is posted as a CleanCommand before the uninstall
 * scan starts, and a zero presenter RAM size goes straight to the uninstall scan. With RAM
 * cleaning off, the uninstall scan always follows.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.command.CleanCommand
import com.pelrivik.android.base.EventBus
import io.reactivex.functions.Consumer

/** 
 * 运行内存扫描结果处理
 */
class RamScanConsumer(private val presenter: TrashCleanPresenter) : Consumer<Any?> {
    override fun accept(t: Any?) {

        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanRam0")
            return
        }

        if (presenter.isCleanRam()) {
            if (CleanManager.getInstance().ramSize > 0) {
                EventBus.getInstance().post(CleanCommand(CleanManager.getInstance().ramSize, true))
                TrashCleanPresenter.startUninstallScan(presenter)
            } else if (TrashCleanPresenter.getRamSize(presenter) == 0L) {
                TrashCleanPresenter.startUninstallScan(presenter)
            } else {
                // Reached only when CleanManager's size is not positive but the presenter's stored
                // RAM size is not zero; the fade animation plays instead of the uninstall scan.
                TrashCleanPresenter.startFadeAnimation(presenter)
            }
        } else {
            TrashCleanPresenter.startUninstallScan(presenter)
        }
    }
}
