/*
 * Marks item 1 complete on the presenter for every value received, ignoring the Boolean itself.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import io.reactivex.functions.Consumer

/**
 * 扫描完成 consumer
 */
internal class ScanCompleteConsumer(private val presenter: MoreRecommendPresenter) : Consumer<Boolean> {
    override fun accept(t: Boolean?) {
        presenter.onItemCompleted(1)
    }
}
