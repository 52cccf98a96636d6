/*
 * RxJava source that scans each path in order with ThreatScanner.instance.scanFile, keeps only
 * non-null results, then emits the whole list once and completes; an empty path list emits an
 * empty list.
 */
package com.draverex.phonebooster.pro.kaspersky

import com.draverex.phonebooster.pro.data.ThreatInfo
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class ThreatInfoSource<T>(private val paths: List<String>) : ObservableOnSubscribe<ArrayList<ThreatInfo>> {
    override fun subscribe(emitter: ObservableEmitter<ArrayList<ThreatInfo>>) {
        val threats = ArrayList<ThreatInfo>()

        for (path in paths) {
            val threatInfo = ThreatScanner.instance.scanFile(path)
            threatInfo?.let {
                threats.add(threatInfo)
            }
        }
        emitter.onNext(threats)
        emitter.onComplete()
    }
}
