/*
 * Error handler that marks item 3 complete on the presenter, so a failure ends the step just as a
 * success does.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import io.reactivex.functions.Consumer

internal class CleanStepThreeErrorConsumer(
    private val presenter: MoreRecommendPresenter
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.onItemCompleted(3)
    }
}
