package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.net.model.InstallerWhiteList
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Source of InstallerWhiteListManager.refreshWhiteList: puts the parsed list (if any) into the
 * manager's white list, then signals true once.
 */
internal class WhiteListSource(private val list: InstallerWhiteList?) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        InstallerWhiteListManager.updateWhiteList(list)
        emitter.onNext(true)
        emitter.onComplete()
    }
}
