/*
 * On a scan error, ends the clean when the presenter's state is saved; otherwise reports the RAM
 * scan done and moves on to the APK scan, discarding the error.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

/** 
 * 照片缩略图扫描错误处理
 */
class DcimScanErrorConsumer(private val presenter: TrashCleanPresenter) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanDcimThumbnails1")
            return
        }

        TrashCleanPresenter.notifyRamScanCompleted(presenter)
        TrashCleanPresenter.startApkScan(presenter)

        t.message
    }
}
