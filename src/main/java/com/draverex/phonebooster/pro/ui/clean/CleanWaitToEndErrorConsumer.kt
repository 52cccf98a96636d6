/*
 * Handles an error from the wait the same way as success. A saved state finishes with true;
 * otherwise the cache scan is reported complete and the clean finishes with false.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal class CleanWaitToEndErrorConsumer(private val presenter: TrashCleanPresenter) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "waitToEnd2");
            return;
        }
        TrashCleanPresenter.notifyCacheScanCompleted(presenter);
        presenter.onCleanFinished(false, "waitToEnd3");
        throwable.message;
    }
}
