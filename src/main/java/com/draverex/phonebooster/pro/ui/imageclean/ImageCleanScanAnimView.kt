/*
 * Draws a looping scan effect in which a line image slides up and back down over two stacked
 * images. On each frame the first image is clipped to the area above the line and the second to
 * the area below it. Every constructor inflates the same layout and hides the second image before
 * any animation runs. start builds and launches the animator, and the pause, resume and cancel
 * methods all act on the same shared AnimatorSet.
 */
package com.draverex.phonebooster.pro.ui.imageclean

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.draverex.phonebooster.pro.util.CommonHelper
import com.atn.smart.cleanmaster.R

import com.pelrivik.android.base.utils.DensityUtils

class ImageCleanScanAnimView : ConstraintLayout {
    private val ivImageCleanScanFirst by lazy { findViewById<ImageView>(R.id.ivImageCleanScanFirst) }
    private val ivImageCleanScanSecond by lazy { findViewById<ImageView>(R.id.ivImageCleanScanSecond) }
    private val ivImageCleanScanLine by lazy { findViewById<ImageView>(R.id.ivImageCleanScanLine) }
    /**
     * The set built by start is the one that the pause, resume and cancel helpers act on.
     */
    private val animatorSet = AnimatorSet()
    /**
     * Kept as a float because it is the line's lowest translationY passed to ofFloat; it is also
     * the bottom edge of the second image's clip.
     */
    private val dp114 = DensityUtils.dp2px(114f).toFloat()
    private val dp112 = DensityUtils.dp2px(112f)
    private val dp4 = DensityUtils.dp2px(4f)

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_image_clean_scan_anim, this)
        // An empty clip keeps the second image hidden until the first animation update sets real
        // bounds.
        ivImageCleanScanSecond.clipBounds = Rect(0, 0, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_image_clean_scan_anim, this)
        ivImageCleanScanSecond.clipBounds = Rect(0, 0, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_image_clean_scan_anim, this)
        ivImageCleanScanSecond.clipBounds = Rect(0, 0, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_image_clean_scan_anim, this)
        ivImageCleanScanSecond.clipBounds = Rect(0, 0, 0, 0)
    }

    fun cancelAnimAndRemoveListeners() {
        CommonHelper.cancelAnimatorSet(animatorSet)
    }

    fun onPause() {
        CommonHelper.pauseAnimator(animatorSet)
    }

    fun onResume() {
        CommonHelper.resumeAnimator(animatorSet)
    }

    fun release() {
        CommonHelper.cancelAnimatorSet(animatorSet)
    }

    fun start() {
        // The keyframes 114dp, 0 and 114dp make the line start at the bottom, rise to the top and
        // return once every 3200 ms.
        val animator = ObjectAnimator.ofFloat(
            ivImageCleanScanLine, "translationY", dp114, 0f, dp114
        )
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            // The first image shows above the scan line, the second one below it
            val height = ivImageCleanScanLine.translationY.toInt()
            ivImageCleanScanFirst.clipBounds = Rect(0, 0, dp112, height + dp4)
            ivImageCleanScanSecond.clipBounds = Rect(0, height + dp4, dp112, dp114.toInt())
        }
        // Repeats until the set is cancelled.
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 3200
        animatorSet.play(animator)
        animatorSet.start()
    }
}
