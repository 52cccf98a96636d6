/*
 * Runs when the wait finishes. A saved state finishes the clean with true; otherwise the cache
 * scan is reported complete and the clean finishes with false.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal class CleanWaitToEndConsumer(private val presenter: TrashCleanPresenter) : Consumer<Any?> {

    override fun accept(value: Any?) {
        if (presenter.isStateSaved()) {
            presenter.onCleanFinished(true, "waitToEnd0");
        } else {
            TrashCleanPresenter.notifyCacheScanCompleted(presenter);
            presenter.onCleanFinished(false, "waitToEnd1");
        }
    }
}
