/*
 * Error handler for the directory-size step; any failure still marks type 4 complete, so the chain
 * continues.
 */
package com.draverex.phonebooster.pro.ui.depthclean

internal class ScanErrorConsumer(private val presenter: MoreRecommendPresenter) :
        io.reactivex.functions.Consumer<Throwable?> {
            override fun accept(throwable: Throwable?) {
                presenter.onItemCompleted(4)
            }
        }
