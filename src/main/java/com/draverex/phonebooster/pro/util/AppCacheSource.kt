/*
 * Emits one AggregationGarbage value for the app cache config and then completes. The owner's
 * Firebase helper supplies the local garbage version, which falls back to -1 when it is missing.
 * That version and the asset name go to owner.loadGarbage.
 */
package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.net.model.AggregationGarbage
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class AppCacheSource(private val owner: AggregationGarbageManager) :
    ObservableOnSubscribe<AggregationGarbage?> {
    override fun subscribe(emitter: ObservableEmitter<AggregationGarbage?>) {
        val localVersion: Long =
            owner.mFirebaseHelper?.garbageVersion
                ?: -1
        emitter.onNext(
            owner.loadGarbage(
                localVersion,
                "app_cache_config.json"
            )
        )
        emitter.onComplete()
    }
}
