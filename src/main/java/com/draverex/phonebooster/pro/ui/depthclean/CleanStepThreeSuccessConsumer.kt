/*
 * Success handler that marks item 3 complete, ignoring the emitted Boolean, so true and false end
 * the step alike.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import io.reactivex.functions.Consumer

internal class CleanStepThreeSuccessConsumer(
    private val presenter: MoreRecommendPresenter
) : Consumer<Boolean> {

    override fun accept(ok: Boolean) {
        presenter.onItemCompleted(3)
    }
}
