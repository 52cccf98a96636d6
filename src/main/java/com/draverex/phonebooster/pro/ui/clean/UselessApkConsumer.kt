/*
 * After the useless APK scan, ends the clean if the presenter's state is saved; otherwise reports
 * the APK scan complete and starts the cache scan.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

/** 
 * 无用安装包扫描结果处理
 */
class UselessApkConsumer(private val presenter: TrashCleanPresenter) :
    Consumer<Any?> {

    override fun accept(t: Any?) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanUselessApk0")
            return
        }

        TrashCleanPresenter.notifyApkScanCompleted(presenter)
        TrashCleanPresenter.startCacheScan(presenter)
    }
}
