/*
 * Handles an ad-trash scan error the same way as a success. A saved state ends the clean;
 * otherwise the ad scan is reported complete and the flow moves on to the residual scan.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal class CleanAdTrashErrorConsumer(private val presenter: TrashCleanPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "scanAdTrash1");
            return;
        }
        TrashCleanPresenter.notifyAdScanCompleted(presenter);
        TrashCleanPresenter.startResidualScan(presenter);
        throwable.message;
    }
}
