/*
 * Error handler that marks item 1 complete on the presenter and ignores the throwable, so a failed
 * step still ends.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import io.reactivex.functions.Consumer

internal class CleanStepOneErrorConsumer(
    private val presenter: MoreRecommendPresenter
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        presenter.onItemCompleted(1)
    }
}
