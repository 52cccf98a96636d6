/*
 * Writes each animated value into the scan view as a one-decimal percentage.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.ValueAnimator
import com.draverex.phonebooster.pro.R
import com.atn.smart.cleanmaster.R as AppR
import io.reactivex.ObservableEmitter
import java.util.Locale

internal class ScanProgressUpdateListener(
    private val subscriber: ScanAnimationSubscriber,
    private val emitter: ObservableEmitter<Boolean>
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Completes the stream once the activity is going away; the animator itself keeps running.
        if (subscriber.activity.isFinishingOrDestroyed()) {
            emitter.onComplete()
            return
        }
        // Locale.ENGLISH keeps the dot as the separator, so 42.37 becomes "42.4".
        val value = animation.animatedValue as Float
        subscriber.activity.findViewById<AccelerateScanView>(R.id.accelerateScanView)
            ?.setRampercentageScan(
                subscriber.activity.getString(
                    AppR.string.Home_RunningSpacePercent,
                    String.format(Locale.ENGLISH, "%.1f", value)
                )
            )
    }
}
