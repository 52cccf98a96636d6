/*
 * Handles a useless-APK scan error. If the presenter's state is saved, it finishes the clean with
 * tag scanUselessApk1; otherwise it marks the APK scan completed and moves on to the cache scan.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal class UselessApkErrorConsumer(private val presenter: TrashCleanPresenter) : Consumer<Any> {

    override fun accept(value: Any) {
        val e = value as Throwable
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanUselessApk1")
        } else {
            TrashCleanPresenter.notifyApkScanCompleted(presenter)
            TrashCleanPresenter.startCacheScan(presenter)
            e.message
        }
    }
}
