/*
 * Shared singleton for any place an RxJava Throwable consumer is needed.
 */
package com.draverex.phonebooster.pro.ui.clean

internal object IgnoreErrorConsumer : io.reactivex.functions.Consumer<kotlin.Throwable> {
    // errors are ignored
    override fun accept(t : kotlin.Throwable) {
    }}
