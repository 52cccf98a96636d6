/*
 * This is an Observable source around a scan-percentage animator. Each subscription creates and
 * starts a new animator and signals only from that animator's listeners. Frame updates write the
 * one-decimal value into the scan view. The end listener stops the scan view, writes the unrounded
 * target text, calls setRamTotal, and then emits true before completing.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.draverex.phonebooster.pro.R
import com.atn.smart.cleanmaster.R as AppR
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Locale

/**
 * Animates the scan percentage from 0 to [targetValue]. Completes early if the activity is
 * finishing; otherwise emits `true` and completes when the animation ends.
 */
internal class ScanAnimationSource(
    private val activity: AccelerateScanAndListActivity,
    private val targetValue: Float,
) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val animator = ValueAnimator.ofFloat(0f, targetValue)
        // Linear interpolation over TIME_MILLI_SCANNING_EXCELLENT makes the shown value grow in
        // proportion to elapsed time.
        animator.duration = AccelerateScanAndListActivity.TIME_MILLI_SCANNING_EXCELLENT
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            // When the activity is finishing, the update completes the stream instead of touching
            // its views.
            if (activity.isFinishingOrDestroyed()) {
                emitter.onComplete()
                return@addUpdateListener
            }
            // The value is formatted with Locale.ENGLISH and one decimal, so 12.34 shows as 12.3
            // with a dot whatever the device locale.
            val value = it.animatedValue as Float
            activity.findViewById<AccelerateScanView>(R.id.accelerateScanView)?.setRampercentageScan(
                activity.getString(
                    AppR.string.Home_RunningSpacePercent,
                    String.format(Locale.ENGLISH, "%.1f", value)
                )
            )
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                if (activity.isFinishingOrDestroyed()) {
                    emitter.onComplete()
                    return
                }
                activity.findViewById<AccelerateScanView>(R.id.accelerateScanView)?.stopAnimation()
                (activity.findViewById<SemiBoldTextView>(R.id.tvRampercentage))?.text =
                    activity.getString(AppR.string.Home_RunningSpacePercent, targetValue.toString())

                // setRamTotal runs before onNext, so its work is done by the time subscribers
                // receive true.
                activity.setRamTotal()

                emitter.onNext(true)
                emitter.onComplete()
            }
        })
        // The animator is kept in mScanAnim, replacing any earlier reference, and is started
        // through that field.
        activity.mScanAnim = animator
        activity.mScanAnim?.start()
    }
}
