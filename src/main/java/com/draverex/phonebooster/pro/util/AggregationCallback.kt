/*
 * Receives the outcome of a garbage aggregation request: failure, a single result, a combined
 * result, then completion.
 */
package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.net.model.AggregationGarbage
import com.draverex.phonebooster.pro.data.net.model.AggregationGarbageData

interface AggregationCallback {
    fun onFailure()
    fun onSingleResult(garbage: AggregationGarbage)
    fun onAggregationResult(garbageData: AggregationGarbageData)
    fun onFinished()
}
