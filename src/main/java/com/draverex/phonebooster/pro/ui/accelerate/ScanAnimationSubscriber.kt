/*
 * Acts as an RxJava source for the scan phase. A linear ValueAnimator runs from 0 to endValue over
 * TIME_MILLI_SCANNING, and its per-frame listener writes the percentage into the scan view. When
 * the animator ends, the scan view stops, and aniOver runs before true is emitted, the stream
 * completes and the result event is tracked. The animator is stored in mScanAnim before it starts.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/* Helper classes for scan animation */
internal class ScanAnimationSubscriber(
    val activity: AccelerateScanAndListActivity,
    private val endValue: Float
) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val anim = ValueAnimator.ofFloat(0f, endValue)
        anim.duration = AccelerateScanAndListActivity.TIME_MILLI_SCANNING
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener(ScanProgressUpdateListener(this, emitter))
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // If the activity is finishing, the stream completes without emitting a value.
                if (activity.isFinishingOrDestroyed()) {
                    emitter.onComplete()
                    return
                }
                activity.findViewById<AccelerateScanView>(R.id.accelerateScanView)
                    ?.stopAnimation()
                // Emission waits for aniOver to call back.
                activity.aniOver {
                    emitter.onNext(true)
                    emitter.onComplete()
                    EventTracker.trackEventWithParams(
                        "Sum_Booster_ScanningResult_Show",
                        "State", activity.mBest,
                        "Permission", if (activity.mHasPermission) "1" else "0",
                        "From", activity.subEvent
                    )
                }
            }
        })
        activity.mScanAnim = anim
        activity.mScanAnim?.start()
    }
}
