/*
 * Observes a scan stream only for its end: it hands the subscription to the presenter, ignores
 * values, and marks steps 1 and 2 complete whether the stream completes or fails.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CleanObserver internal constructor(
    private val controller: DepthCleanPresenter
) : Observer<String> {

    override fun onSubscribe(disposable: Disposable) {
        controller.addDisposable(disposable)
    }

    override fun onNext(s: String) {
    }

    override fun onError(error: Throwable) {
        error.printStackTrace()
        controller.onScanCompleted(1)
        controller.onScanCompleted(2)
    }

    override fun onComplete() {
        controller.onScanCompleted(1)
        controller.onScanCompleted(2)
    }
}
