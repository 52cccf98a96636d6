package com.draverex.phonebooster.pro.util

import io.reactivex.functions.Consumer

/**
 * Ignores the single empty string that GenreCheckSource emits.
 */
internal object SuccessConsumer : Consumer<String> {
    // the emitted value carries no data
    @Throws(Exception::class)
    override fun accept(t: String) {}
}
