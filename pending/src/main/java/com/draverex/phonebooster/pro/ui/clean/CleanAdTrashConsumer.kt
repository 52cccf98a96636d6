package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.t.e_2

internal class CleanAdTrashConsumer(private val presenter: TrashCleanPresenter) : e_2<Any?> {

    override fun accept(value: Any?) {
        // Once state is saved, the chain stops here; otherwise the residual scan follows.
        if (presenter.isStateSavedFlag()) {
            presenter.onCleanFinished(true, "scanAdTrash0");
            return;
        }
        TrashCleanPresenter.notifyAdScanCompleted(presenter);
        TrashCleanPresenter.startResidualScan(presenter);
    }
}
