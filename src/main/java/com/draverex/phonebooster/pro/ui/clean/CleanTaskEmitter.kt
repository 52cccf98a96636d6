/*
 * On subscription, sets the sdcard path from StoragePaths on CleanUtils, then emits true once and
 * completes. A subscriber therefore sees the emission only after the path has been set.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.constants.StoragePaths
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal object CleanTaskEmitter : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        CleanUtils.getInstance().setSdcardPath(StoragePaths.sdcardPath)
        emitter.onNext(true)
        emitter.onComplete()
    }
}
