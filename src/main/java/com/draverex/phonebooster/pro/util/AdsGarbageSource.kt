/*
 * Emits one AggregationGarbage value for the ads garbage library and then completes. It takes the
 * locally known version from the owner's Firebase helper, or -1 when the helper or its value is
 * null, and passes that version with the asset name to owner.loadGarbage.
 */
package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.net.model.AggregationGarbage
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class AdsGarbageSource(private val owner: AggregationGarbageManager) :
    ObservableOnSubscribe<AggregationGarbage?> {
    override fun subscribe(emitter: ObservableEmitter<AggregationGarbage?>) {
        val localVersion: Long =
            owner.mFirebaseHelper?.adsGarbageVersion
                ?: -1
        // An exception thrown by loadGarbage escapes subscribe, and Observable.create reports it
        // as onError.
        emitter.onNext(
            owner.loadGarbage(
                localVersion,
                "ads_garbage_library.json"
            )
        )
        emitter.onComplete()
    }
}
