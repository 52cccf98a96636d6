package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.data.gallery.GarbageItem
import com.draverex.phonebooster.pro.util.AppUtils
import io.reactivex.j_2
import io.reactivex.k_2

internal class ResidualListSource(
    private val controller: DepthCleanPresenter
) : k_2<ArrayList<GarbageItem>> {

    /**
     * Emits the camera gallery list for the presenter's context once, then completes.
     */
    override fun a(emitter: j_2<ArrayList<GarbageItem>>) {
        emitter.onNext(AppUtils.getCameraGalleries(controller.getContext()))
        emitter.onComplete()
    }
}
