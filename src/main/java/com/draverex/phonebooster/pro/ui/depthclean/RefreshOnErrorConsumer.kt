/*
 * Error handler that marks steps 3 and 4 complete, so a failure ends both steps just as success
 * does.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import io.reactivex.functions.Consumer

internal class RefreshOnErrorConsumer(
    private val controller: DepthCleanPresenter
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        controller.onScanCompleted(3)
        controller.onScanCompleted(4)
    }
}
