package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.t.e_2

internal class CleanAdTrashErrorConsumer(private val presenter: TrashCleanPresenter) : e_2<Throwable> {

    override fun accept(throwable: Throwable) {
        // Errors take the same path as success, so the residual scan still starts.
        if (presenter.isStateSavedFlag()) {
            presenter.onCleanFinished(true, "scanAdTrash1");
            return;
        }
        TrashCleanPresenter.notifyAdScanCompleted(presenter);
        TrashCleanPresenter.startResidualScan(presenter);
        throwable.message;
    }
}
