package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.util.CleanUtils
import com.pelrivik.android.base.common.StoragePaths
import io.reactivex.j_2
import io.reactivex.k_2

internal object PrefsInitSource : k_2<Any> {

    /**
     * Sets up storage at the SD card path, then emits a single true and completes.
     */
    override fun a(emitter: j_2<Any>) {
        CleanUtils.getInstance().initStorage(StoragePaths.SDCARD_PATH)
        emitter.onNext(true)
        emitter.onComplete()
    }
}
