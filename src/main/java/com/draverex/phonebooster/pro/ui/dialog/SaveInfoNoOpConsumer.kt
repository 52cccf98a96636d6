/*
 * No-op onNext for the export stream; the file moves happen in doOnNext.
 */
package com.draverex.phonebooster.pro.ui.dialog

import com.draverex.phonebooster.pro.bean.MediaSaveInfo

import io.reactivex.functions.Consumer

internal object SaveInfoNoOpConsumer : Consumer<MediaSaveInfo> {
    override fun accept(t: MediaSaveInfo) {

    }

}
