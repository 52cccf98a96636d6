package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.util.CleanUtils
import com.pelrivik.android.base.common.StoragePaths
import io.reactivex.j_2
import io.reactivex.k_2

/**
 * Sets the sdcard path on CleanUtils, then emits a single true and completes.
 */
internal object CleanTaskEmitter : k_2<Any> {
    override fun a(emitter: j_2<Any>) {
        CleanUtils.getInstance().setSdcardPath(StoragePaths.sdcardPath)
        emitter.onNext(true)
        emitter.onComplete()
    }
}
