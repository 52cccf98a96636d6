package com.draverex.phonebooster.pro.ui.home

/**
 * Only reads the message, so stream errors end silently, without a crash or log.
 */
internal object ErrorConsumer :
    io.reactivex.t.e_2<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.message
    }
}
