/*
 * Receives either loaded whitelist data or a failure signal with no detail.
 */
package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.net.model.AggregationWhiteListModelData

interface WhiteListCallback {
    fun onWhiteListLoaded(data: AggregationWhiteListModelData)
    fun onLoadFailed()
}
