/*
 * Treats a scan error like completion: it saves the trash to the global model and, if
 * scanRealGlobalTrash is set, calls refreshOnResume.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal class ScanErrorConsumer(private val presenter: TrashCleanPresenter, private val scanRealGlobalTrash: Boolean) : Consumer<Any> {

    override fun accept(value: Any) {
        // A value that is not a Throwable would throw ClassCastException here.
        val th = value as Throwable
        TrashCleanPresenter.saveTrashToGlobal(presenter)
        if (scanRealGlobalTrash) {
            TrashCleanPresenter.refreshOnResume(presenter)
        }
        th.message
    }
}
