/*
 * Unpacks a Pair of two ResponseModel results and reports them to an AggregationCallback: the
 * first holds aggregated data, the second single-item data. Each part that succeeded with
 * non-empty data is delivered on its own. One closing call then follows: onFailure if either part
 * failed, otherwise onFinished.
 */
package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.net.model.AggregationGarbage
import com.draverex.phonebooster.pro.data.net.model.AggregationGarbageData
import com.pelrivik.android.base.net.model.ResponseModel

import io.reactivex.functions.Consumer

import kotlin.Pair

import ad.util.CommonUtils

internal class AggregationGarbageConsumer<T>(private val callback: AggregationCallback?) :
    Consumer<T> {
    override fun accept(value: T) {
        var error = false
        // The emitted value must be a Pair, or this cast throws ClassCastException.
        val pair = value as Pair<*, *>
        // 第一个响应：聚合数据
        val headerResponse: ResponseModel<AggregationGarbageData> =
            pair.first as ResponseModel<AggregationGarbageData>
        if (headerResponse.success && CommonUtils.isNotEmptyObject(headerResponse.data)) {
            callback?.onAggregationResult(headerResponse.data)
            error = false
        } else {
            error = true
        }

        // 第二个响应：单项数据
        val topResponse: ResponseModel<AggregationGarbage> =
            pair.second as ResponseModel<AggregationGarbage>
        if (topResponse.success && CommonUtils.isNotEmptyObject(
                topResponse.data
            )
        ) {
            callback?.onSingleResult(topResponse.data)
        } else {
            // A failed second part still ends in onFailure even when onAggregationResult has
            // already been called for the first.
            error = true
        }
        if (error)
            callback?.onFailure()
        else callback?.onFinished()
    }

}
