/*
 * Public no-op onNext for the restore stream; work happens in doOnNext.
 */
package com.draverex.phonebooster.pro.ui.dialog

import com.draverex.phonebooster.pro.bean.Media

import io.reactivex.functions.Consumer

object MediaRecoverNoOpConsumer : Consumer<Media> {
    override fun accept(t: Media) {

    }

}
