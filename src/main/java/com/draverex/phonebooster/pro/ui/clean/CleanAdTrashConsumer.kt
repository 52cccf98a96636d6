/*
 * Handles the ad-trash scan result. A saved presenter state ends the clean at once; otherwise the
 * ad scan is reported complete and the residual scan starts.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal class CleanAdTrashConsumer(private val presenter: TrashCleanPresenter) : Consumer<Any?> {

    override fun accept(value: Any?) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanAdTrash0");
            return;
        }
        TrashCleanPresenter.notifyAdScanCompleted(presenter);
        TrashCleanPresenter.startResidualScan(presenter);
    }
}
