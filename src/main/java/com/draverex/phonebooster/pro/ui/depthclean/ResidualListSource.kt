/*
 * Observable source that emits, once, the list that getCameraGalleries returns for the presenter's
 * appContext, then completes; the call runs on the subscribing thread.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.data.gallery.GarbageItem
import com.draverex.phonebooster.pro.util.AppUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class ResidualListSource(
    private val controller: DepthCleanPresenter
) : ObservableOnSubscribe<ArrayList<GarbageItem>> {

    override fun subscribe(emitter: ObservableEmitter<ArrayList<GarbageItem>>) {
        emitter.onNext(AppUtils.getCameraGalleries(controller.appContext))
        emitter.onComplete()
    }
}
