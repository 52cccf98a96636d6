/*
 * Success handler that marks steps 3 and 4 complete, ignoring the emitted step number.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import io.reactivex.functions.Consumer

internal class RefreshOnSuccessConsumer(
    private val controller: DepthCleanPresenter
) : Consumer<Int> {

    override fun accept(step: Int) {
        controller.onScanCompleted(3)
        controller.onScanCompleted(4)
    }
}
