/*
 * Plays a looping scan animation on the inflated view_trash_scan layout: two rotations on the top
 * and middle images plus scale-and-fade pulses on five other images, started at staggered delays.
 * startAnimations must run before the other calls have anything to act on, and the view releases
 * everything itself when it leaves the window.
 */
package com.android.pelrivik.baseui.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.android.pelrivik.baseui.R
import com.draverex.phonebooster.pro.util.CommonHelper

/**
 * Each startAnimations call cancels and clears the earlier animators and adds five new ones, so stop,
 * pause, resume and release act on the current ones.
 */
class TrashScanView : RelativeLayout {

    /**
     * View animations loaded in startAnimations; null until it first runs.
     */
    private var topAnim: Animation? = null
    private var middleAnim: Animation? = null
    private val animators: MutableList<ObjectAnimator> = ArrayList()

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        // A failed inflation is only logged, leaving the layout without children, so the later
        // lookups find nothing.
        try {
            LayoutInflater.from(this.context).inflate(R.layout.view_trash_scan, this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a pulse that grows from nothing to full size and opacity and back over 2000 ms,
     * repeating forever. The start delay only precedes the first cycle, so the delays become
     * lasting phase offsets. It registers itself in animators so later calls can reach it.
     */
    private fun createScaleAnimator(view: View?, delay: Long): ObjectAnimator {
        val h1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f, 0f)
        val h2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f, 0f)
        val h3 = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f, 0f)

        val animator = ObjectAnimator.ofPropertyValuesHolder(view, h1, h2, h3).apply {
            addListener(VisibilityAnimatorListener(view))
            repeatCount = -1
            startDelay = delay
            interpolator = LinearInterpolator()
            duration = 2000
        }
        animators.add(animator)
        return animator
    }

    fun stopAnimations() {
        topAnim?.let { CommonHelper.cancelAnimation(it) }
        middleAnim?.let { CommonHelper.cancelAnimation(it) }

        if (animators != null) {
            animators.forEach {
                it?.let { animator -> CommonHelper.cancelAnimator(animator) }
            }
        }
    }

    /**
     * Only the property animators pause; the two view rotations keep running.
     */
    fun pauseAnimations() {
        if (animators != null) {
            animators.forEach {
                it?.let { animator -> CommonHelper.pauseAnimator(animator) }
            }
        }
    }

    fun resumeAnimations() {
        if (animators != null) {
            animators.forEach {
                it?.let { animator -> CommonHelper.resumeAnimator(animator) }
            }
        }
    }

    /**
     * Same steps as stopAnimations; the list keeps its entries until the next startAnimations.
     */
    fun releaseAnimations() {
        topAnim?.let { CommonHelper.cancelAnimation(it) }
        middleAnim?.let { CommonHelper.cancelAnimation(it) }

        if (animators != null) {
            animators.forEach {
                it?.let { animator -> CommonHelper.cancelAnimator(animator) }
            }
        }
    }

    fun startAnimations(context: Context) {
        animators.forEach { it.cancel() }
        animators.clear()
        topAnim =
            AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate)
        middleAnim =
            AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate_2)

        val interpolator = LinearInterpolator()
        topAnim?.interpolator = interpolator
        middleAnim?.interpolator = interpolator

        findViewById<ImageView>(R.id.iv_scan_anim_middle)?.startAnimation(middleAnim)
        findViewById<ImageView>(R.id.iv_scan_anim_top)?.startAnimation(topAnim)

        // The delays 0, 800, 1600, 1100 and 300 ms put the five pulses at different points of each
        // 2000 ms cycle.
        createScaleAnimator(findViewById(R.id.iv_start_0_4), 0).start()
        createScaleAnimator(findViewById(R.id.iv_start_0_2), 800).start()
        createScaleAnimator(findViewById(R.id.iv_start_0_0), 1600).start()
        createScaleAnimator(findViewById(R.id.iv_start_0_1), 1100).start()
        createScaleAnimator(findViewById(R.id.iv_start_0_3), 300).start()
    }

    /**
     * Releasing here means no rotation or pulse keeps running after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAnimations()
    }
}
