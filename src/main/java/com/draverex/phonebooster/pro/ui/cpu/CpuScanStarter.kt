/*
 * Drives the CPU scan screen as an Observable source. Subscribing builds five animators and runs
 * them together in one AnimatorSet stored on the view: a percent counter, two scale passes on the
 * schedule bar and two background color blends. The observer gets true and completion when the
 * 5000 ms counter ends, or only completion if an update finds the view detached.
 */
package com.draverex.phonebooster.pro.ui.cpu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.draverex.phonebooster.pro.R.id
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ImageLoader

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class CpuScanStarter(val scanView: CpuScanView) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val textAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 5000
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                if (CpuScanView.isDetached(scanView)) {
                    emitter.onComplete()
                    return@addUpdateListener
                }
                // Linear timing maps elapsed time straight to the label: at 2500 ms the fraction
                // is 0.5, shown as 50.
                val value = (animator.animatedFraction * 100).toInt()
                scanView.findViewById<SemiBoldTextView>(id.tv_percent)?.text = value.toString()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            })
        }
        scanView.findViewById<ImageView>(id.iv_schedule)?.run {
            pivotY = ImageLoader.dp2px(77f).toFloat()
            scaleY = 0f
            visibility = View.VISIBLE
        }
        // Grows the bar to full and back to nothing over the first 3200 ms.
        val keepAnimator = ObjectAnimator.ofFloat(scanView.findViewById<ImageView>(id.iv_schedule), "scaleY", 0f, 1f, 0f)?.apply {
            duration = 3200
        }
        // Begins as keepAnimator ends, reaching full height at 5000 ms together with the counter.
        val hideAnimator = ObjectAnimator.ofFloat(scanView.findViewById<ImageView>(id.iv_schedule), "scaleY", 0f, 1f)?.apply {
            duration = 1800
            startDelay = 3200
        }
        val evaluator = ArgbEvaluator()
        val fromColor = ContextCompat.getColor(scanView.context, R.color.cpu_cooling_red)
        val toColor = ContextCompat.getColor(scanView.context, R.color.cpu_cooling_blue)
        // Starts blue to match the first blend's origin during its 200 ms delay.
        scanView.findViewById<ImageView>(id.iv_schedule)?.setBackgroundColor(toColor)
        // Blue to red from 200 to 1600 ms, then back to blue from 2400 to 3200 ms.
        val endScheduleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1400
            startDelay = 200
            addUpdateListener(ColorAnimatorListener(0, toColor, fromColor, this@CpuScanStarter, evaluator))
        }
        val backScheduleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            startDelay = 2400
            addUpdateListener(ColorAnimatorListener(1, fromColor, toColor, this@CpuScanStarter, evaluator))
        }

        // A fresh set is stored on every subscribe, then read back.
        CpuScanView.setAnimatorSet(scanView, AnimatorSet())
        CpuScanView.getAnimatorSet(scanView)?.playTogether(textAnimator, keepAnimator, hideAnimator, endScheduleAnimator, backScheduleAnimator)
        CpuScanView.getAnimatorSet(scanView)?.start()
        CpuScanView.startScanAnimation(scanView)
    }
}
