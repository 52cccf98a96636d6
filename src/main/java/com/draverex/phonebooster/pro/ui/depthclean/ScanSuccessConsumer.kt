/*
 * Success handler for the directory-size step; it ignores the emitted value and marks type 4
 * complete.
 */
package com.draverex.phonebooster.pro.ui.depthclean

internal class ScanSuccessConsumer(private val presenter: MoreRecommendPresenter) :
        io.reactivex.functions.Consumer<Int?> {
            override fun accept(integer: Int?) {
                presenter.onItemCompleted(4)
            }
        }
