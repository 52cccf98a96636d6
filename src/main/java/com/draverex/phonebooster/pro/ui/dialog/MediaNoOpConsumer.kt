/*
 * No-op onNext for the collect stream; its work happens in doOnNext.
 */
package com.draverex.phonebooster.pro.ui.dialog

import com.draverex.phonebooster.pro.bean.Media

import io.reactivex.functions.Consumer

internal object MediaNoOpConsumer : Consumer<Media> {
    override fun accept(t: Media) {

    }

}
