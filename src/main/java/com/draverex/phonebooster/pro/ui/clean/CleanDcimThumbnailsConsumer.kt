/*
 * Runs after the DCIM thumbnail scan. A saved state ends the clean; otherwise it calls
 * notifyRamScanCompleted and starts the APK scan.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal class CleanDcimThumbnailsConsumer(private val presenter: TrashCleanPresenter) : Consumer<Any?> {

    override fun accept(value: Any?) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanDcimThumbnails0");
            return;
        }
        TrashCleanPresenter.notifyRamScanCompleted(presenter);
        TrashCleanPresenter.startApkScan(presenter);
    }
}
