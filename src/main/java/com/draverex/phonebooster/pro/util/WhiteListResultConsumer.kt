/*
 * Casts each emitted value to a ResponseModel of whitelist data. It calls onWhiteListLoaded only
 * when the response succeeded with non-empty data; any other response, including a success with
 * empty data, goes to onLoadFailed.
 */
package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.net.model.AggregationWhiteListModelData
import com.pelrivik.android.base.net.model.ResponseModel

import io.reactivex.functions.Consumer

import ad.util.CommonUtils

internal class WhiteListResultConsumer<T>(private val callback: WhiteListCallback?) :
    Consumer<T> {
    override fun accept(value: T) {
        val response = value as ResponseModel<AggregationWhiteListModelData>
        if (response.success && CommonUtils.isNotEmptyObject(
                response.data
            )
        ) {
            callback?.onWhiteListLoaded(response.data)
        } else {
            callback?.onLoadFailed()
        }
    }

}
