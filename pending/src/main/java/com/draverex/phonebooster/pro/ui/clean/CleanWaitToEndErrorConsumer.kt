package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.t.e_2

internal class CleanWaitToEndErrorConsumer(private val presenter: TrashCleanPresenter) : e_2<Throwable> {

    override fun accept(throwable: Throwable) {
        // Same outcome as the success path, with distinct tags waitToEnd2 and waitToEnd3 for
        // errors.
        if (presenter.isStateSavedFlag()) {
            presenter.onCleanFinished(true, "waitToEnd2");
            return;
        }
        TrashCleanPresenter.notifyCacheScanCompleted(presenter);
        presenter.onCleanFinished(false, "waitToEnd3");
        throwable.message;
    }
}
