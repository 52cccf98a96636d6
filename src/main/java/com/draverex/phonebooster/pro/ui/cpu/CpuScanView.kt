/*
 * A LinearLayout that inflates the CPU scanning layout and moves its scan-line image up and down
 * in an endless loop. The animator set and the scan animator are fields that the instance methods
 * pause, resume or cancel, and detaching from the window cancels both. Static companion helpers
 * read the detached flag, get and set the animator set from outside, and build and start the scan
 * animation.
 */
package com.draverex.phonebooster.pro.ui.cpu

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.widget.BezierInterpolator
import com.atn.smart.cleanmaster.R

import com.pelrivik.android.base.utils.DensityUtils

class CpuScanView : LinearLayout {

    private var animatorSet: AnimatorSet? = null
    private var scanAnimator: ObjectAnimator? = null
    private var detached = false

    constructor(context: Context?) : this(context, null)

    /**
     * Inflation errors are swallowed, so the view can exist without its children;
     * startScanAnimation then finds no scan line and leaves scanAnimator null.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        try {
            inflate(this.context, R.layout.view_cpu_scanning, this)
        } catch (ignored: Throwable) {
        }
    }

    fun cancelAnimations() {
        if (animatorSet != null) {
            CommonHelper.cancelAnimatorSet(animatorSet)
        }
        if (scanAnimator != null) {
            CommonHelper.cancelAnimator(scanAnimator)
        }
    }

    fun pauseAnimations() {
        if (animatorSet != null) {
            CommonHelper.pauseAnimator(animatorSet)
        }
        if (scanAnimator != null) {
            CommonHelper.pauseAnimator(scanAnimator)
        }
    }

    fun resumeAnimations() {
        if (animatorSet != null) {
            CommonHelper.resumeAnimator(animatorSet)
        }
        if (scanAnimator != null) {
            CommonHelper.resumeAnimator(scanAnimator)
        }
    }

    /**
     * Same body as cancelAnimations: both cancel the set and the scan animator.
     */
    fun stopAnimations() {
        if (animatorSet != null) {
            CommonHelper.cancelAnimatorSet(animatorSet)
        }
        if (scanAnimator != null) {
            CommonHelper.cancelAnimator(scanAnimator)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
    }

    /**
     * Cancels both animators so the infinite scan does not keep running for a view that is off
     * screen; attaching again clears the flag but restarts nothing.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true

        if (animatorSet != null) {
            CommonHelper.cancelAnimatorSet(animatorSet)
        }
        if (scanAnimator != null) {
            CommonHelper.cancelAnimator(scanAnimator)
        }
    }

    companion object {

        @JvmStatic
        fun isDetached(instance: CpuScanView): Boolean {
            return instance.detached
        }

        @JvmStatic
        fun getAnimatorSet(instance: CpuScanView): AnimatorSet? {
            return instance.animatorSet
        }

        @JvmStatic
        fun setAnimatorSet(instance: CpuScanView, animatorSet: AnimatorSet?) {
            instance.animatorSet = animatorSet
        }

        /**
         * 开始扫描动画
         */
        @JvmStatic
        fun startScanAnimation(instance: CpuScanView) {
            // The drawable is loaded only to read its height; if it is missing, the height is 0
            // and the line travels only the two paddings.
            val drawable: Drawable? = ContextCompat.getDrawable(
                instance.context, R.drawable.cpu_temperature
            )
            val drawableHeight = drawable?.minimumHeight ?: 0
            val pad = DensityUtils.dp2px(20f)
            val ivScanningLine: AppCompatImageView? =
                instance.findViewById(com.draverex.phonebooster.pro.R.id.iv_scanning_line)
            // Each cycle moves the line from 0 up to -(height + 2·pad) and back to 0. For example,
            // a 100 px drawable with pad at 60 px peaks at -220 px.
            instance.scanAnimator = if (ivScanningLine != null) {ObjectAnimator.ofFloat(
                ivScanningLine,
                "translationY",
                0f,
                -drawableHeight - 2 * pad.toFloat(),
                0f
            )} else {
                null
            }
            // Uses an ease-in-out curve, with 1.8 s per up-and-down cycle, repeating until it is
            // cancelled.
            instance.scanAnimator?.interpolator =
                BezierInterpolator(0.42f, 0f, 0.58f, 1f)
            instance.scanAnimator?.repeatCount = ValueAnimator.INFINITE
            instance.scanAnimator?.duration = 1800
            instance.scanAnimator?.start()
        }
    }
}
