/*
 * On a RAM scan error, ends the clean if the presenter's state is saved; otherwise skips ahead to
 * the uninstall scan, discarding the error.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

/** 
 * 运行内存扫描错误处理
 */
class RamScanErrorConsumer(private val presenter: TrashCleanPresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanRam1")
            return
        }

        TrashCleanPresenter.startUninstallScan(presenter)

        t.message
    }
}
