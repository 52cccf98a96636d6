/*
 * Blocks the subscribing thread until entranceAnimTime milliseconds of elapsed realtime pass or
 * the presenter's state is saved, then emits a single true and completes.
 */
package com.draverex.phonebooster.pro.ui.clean

import android.os.SystemClock
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class DelayEmitter(private val presenter: TrashCleanPresenter, private val entranceAnimTime: Long) : ObservableOnSubscribe<Any> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The wait sleeps in steps of at most 1000 ms, so a saved state is noticed within a
        // second; 2500 ms sleeps 1000, 1000, then 500.
        while (SystemClock.elapsedRealtime() - elapsedRealtime < this.entranceAnimTime && !presenter.isStateSaved()) {
            val remaining = this.entranceAnimTime - (SystemClock.elapsedRealtime() - elapsedRealtime)
            try {
                if (remaining < 1000) {
                    Thread.sleep(remaining)
                } else {
                    Thread.sleep(1000L)
                }
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
        emitter.onNext(true)
        emitter.onComplete()
    }
}
