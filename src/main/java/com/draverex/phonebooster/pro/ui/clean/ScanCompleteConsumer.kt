/*
 * When a scan completes, saves the presenter's trash to the global model and, if
 * scanRealGlobalTrash is set, calls refreshOnResume; the emitted value is ignored.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal class ScanCompleteConsumer(private val presenter: TrashCleanPresenter, private val scanRealGlobalTrash: Boolean) : Consumer<Any?> {

    override fun accept(value: Any?) {
        TrashCleanPresenter.saveTrashToGlobal(presenter)
        if (scanRealGlobalTrash) {
            TrashCleanPresenter.refreshOnResume(presenter)
        }
    }
}
