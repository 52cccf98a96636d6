/*
 * Applies an aggregation update's results through AggregationGarbageManager on outer.manager, then
 * clears the manager's updating flag on failure or finish.
 */
package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.net.model.AggregationGarbage
import com.draverex.phonebooster.pro.data.net.model.AggregationGarbageData
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils

/**
 * garbageList must hold at least three AggregationGarbage entries: index 0 pairs with the combined
 * garbage, 1 with its ads part and 2 with the single result; otherwise the indexing or casts
 * throw.
 */
class AggregationUpdateCallback internal constructor(private val outer: AggregationGarbageManager.UpdateTask,
                                         private val garbageList: List<*>,
                                         private val timestamp: Long,
                                         private val adsTimestamp: Long
) : AggregationCallback {
    override fun onFailure() {
        AggregationGarbageManager.setUpdating(outer.manager, false)
    }

    override fun onSingleResult(garbage: AggregationGarbage) {
        // When the server marks the result latest, the local entry is stored only if its
        // localVersion is -1; otherwise the server's garbage is stored.
        if (garbage.is_latest) {
            if ((garbageList[2] as AggregationGarbage).localVersion == -1L) {
                AggregationGarbageManager.updateSingleGarbage(outer.manager, (garbageList[2] as AggregationGarbage), timestamp)
            }
        } else {
            AggregationGarbageManager.updateSingleGarbage(outer.manager, garbage, timestamp)
        }
    }

    override fun onAggregationResult(data: AggregationGarbageData) {
        if (data.garbage.is_latest) {
            if ((garbageList[0] as AggregationGarbage).localVersion == -1L) {
                // The main garbage is stored as type 1 with timestamp, and the ads garbage as type
                // 2 with adsTimestamp.
                AggregationGarbageManager.updateGarbage(outer.manager, (garbageList[0] as AggregationGarbage), timestamp, 1)
            }
        } else {
            AggregationGarbageManager.updateGarbage(outer.manager, data.garbage, timestamp, 1)
        }
        if (data.ads_garbage.is_latest) {
            if ((garbageList[1] as AggregationGarbage).localVersion == -1L) {
                AggregationGarbageManager.updateGarbage(outer.manager, (garbageList[1] as AggregationGarbage), adsTimestamp, 2)
            }
        } else {
            AggregationGarbageManager.updateGarbage(outer.manager, data.ads_garbage, adsTimestamp, 2)
        }
    }

    override fun onFinished() {
        // Only success records today's date under last_update_aggregation.
        SharedPrefs.getInstance().put("last_update_aggregation", CommonUtils.getTodayDate())
        AggregationGarbageManager.setUpdating(outer.manager, false)
    }

}
