/*
 * Error consumer for an Rx subscription. It casts the emitted value to Throwable and calls
 * onFailure on the AggregationCallback, if one is set.
 */
package com.draverex.phonebooster.pro.util

import io.reactivex.functions.Consumer

/**
 * 聚合垃圾请求失败回调
 */
internal class ErrorCallbackConsumer<T>(private val callback: AggregationCallback?) :
    Consumer<T> {
    override fun accept(value: T) {
        val throwable = value as Throwable
        callback?.onFailure()
        throwable.message
    }

}
