/*
 * Forwards the scan result list to the optional ScanCallback; onError sends an empty list instead,
 * so a failed scan still reaches the callback. Both onError and onComplete call
 * ThreatScanner.instance.release().
 */
package com.draverex.phonebooster.pro.kaspersky

import com.draverex.phonebooster.pro.data.ThreatInfo
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ThreatObserver : Observer<ArrayList<ThreatInfo>> {
    private val callback: ThreatScanner.ScanCallback?

    internal constructor(cb: ThreatScanner.ScanCallback?) {
        callback = cb
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(list: ArrayList<ThreatInfo>) {
        if (callback != null) callback.onThreatsFound(list)
    }

    override fun onError(e: Throwable) {
        ThreatScanner.instance.release()
        if (callback != null) callback.onThreatsFound(ArrayList())
    }

    override fun onComplete() {
        ThreatScanner.instance.release()
    }
}
