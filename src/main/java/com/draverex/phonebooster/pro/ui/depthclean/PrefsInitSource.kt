/*
 * Observable source that initialises storage at SDCARD_PATH, then emits a single true and
 * completes; the value only signals that initStorage has returned.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.constants.StoragePaths
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal object PrefsInitSource : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        CleanUtils.getInstance().initStorage(StoragePaths.SDCARD_PATH)
        emitter.onNext(true)
        emitter.onComplete()
    }
}
