/*
 * Builds a rocket-launch animation view from an inflated layout: two rain streaks fall and fade in
 * a loop, the rocket and its flame shake sideways, the flame pulses, and after a delay both rise
 * together. Every animator is added to one shared AnimatorSet, which start() fills and starts, and
 * which the pause, resume, cancel and release methods act on. The image views are looked up
 * lazily, so start() must run after a constructor has inflated the layout.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.draverex.phonebooster.pro.util.CommonHelper
import com.atn.smart.cleanmaster.R
import base.ext.view.anim.createAnimator
import com.pelrivik.android.base.utils.DisplayUtil

class AccelerateCleanAnimView : ConstraintLayout {
    /**
     * Resolved on first access, which comes in start(), after the constructor has inflated the
     * layout into this view.
     */
    private val ivAnimRainFirst by lazy { findViewById<ImageView>(R.id.ivAnimRainFirst) }
    private val ivAnimRainSecond by lazy { findViewById<ImageView>(R.id.ivAnimRainSecond) }
    private val ivAnimRocket by lazy { findViewById<ImageView>(R.id.ivAnimRocket) }
    private val ivAnimRocketFire by lazy { findViewById<ImageView>(R.id.ivAnimRocketFire) }
    /**
     * The single set that start() fills; the pause, resume and cancel calls below all act on it.
     */
    private val animatorSet = AnimatorSet()

    constructor(context: Context) : super(context) {
        // Each constructor inflates the same layout with this view as its root, so the child
        // ImageViews exist before start() looks them up.
        LayoutInflater.from(getContext()).inflate(R.layout.view_accelerate_clean_anim, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_accelerate_clean_anim, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_accelerate_clean_anim, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_accelerate_clean_anim, this)
    }

    /**
     * Has the same body as release(): both pass the shared set to CommonHelper.cancelAnimatorSet.
     */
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
        // sv is the sideways shake amplitude, so the rocket and flame swing between -5dp and +5dp
        // every 200ms.
        val sv: Float = DisplayUtil.dp2px(5f)
        val ivfv: Float = DisplayUtil.dp2px(340f)
        // Both rain streaks fall this same 257dp.
        val rainDistance: Float = DisplayUtil.dp2px(257f)
        val firstAnimY: Float = rainDistance
        val rainFirstAnimY = ivAnimRainFirst.createAnimator(
            "translationY",
            floatArrayOf(0f, firstAnimY),
            "rainFirstAnimY",
            -1,
            600L
        )
        // Read as alpha keyframes, the 16 values give 15 steps, so with 600ms each step is 40ms:
        // fully opaque at 80ms, fading again from 520ms.
        val rainFirstAnimAlpha = ivAnimRainFirst.createAnimator(
            "alpha",
            floatArrayOf(0f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0f),
            "rainFirstAnimAlpha",
            -1,
            600L
        )
        animatorSet.play(rainFirstAnimY).with(rainFirstAnimAlpha)
        val secondAnimY: Float = rainDistance
        val rainSecondAnimY = ivAnimRainSecond.createAnimator(
            "translationY",
            floatArrayOf(0f, secondAnimY),
            "rainSecondAnimY",
            -1,
            600L
        )
        val rainSecondAlpha = ivAnimRainSecond.createAnimator(
            "alpha",
            floatArrayOf(0f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0f),
            "rainSecondAnimAlpha",
            -1,
            600L
        )
        // .after(400L) delays this pair 400ms past the set's start, so the second streak trails
        // the first.
        animatorSet.play(rainSecondAnimY).with(rainSecondAlpha)
            .after(400L)
        val rocketAnimX =
            ivAnimRocket.createAnimator(
                "translationX",
                floatArrayOf(-sv, sv, -sv),
                "rocketAnimX",
                -1,
                200L
            )
        val rocketFireAnimX = ivAnimRocketFire.createAnimator(
            "translationX",
            floatArrayOf(-sv, sv, -sv),
            "rocketFireAnimX",
            -1,
            200L
        )
        animatorSet.play(rocketAnimX).with(rocketFireAnimX)
        val rocketFireScaleY = ivAnimRocketFire.createAnimator(
            "scaleY", floatArrayOf(1f, 0.6f, 1f),
            "rocketFireScaleY", -1, 300L
        )
        //火苗要设置缩放中心
        ivAnimRocketFire.pivotX = DisplayUtil.dp2px(12f)
        // A pivotY of 0 keeps the flame's top edge fixed while scaleY dips from 1 to 0.6 and back,
        // so the flame shrinks toward its top edge.
        ivAnimRocketFire.pivotY = 0f
        ivAnimRocketFire.invalidate()
        animatorSet.play(rocketFireScaleY)
        val translationY = ObjectAnimator.ofFloat(ivAnimRocket, "translationY", 0f, -ivfv)
        translationY.duration = 200L
        val translationY2 = ObjectAnimator.ofFloat(ivAnimRocketFire, "translationY", 0f, -ivfv)
        translationY2.duration = 200L
        // The rocket and flame both rise 340dp in 200ms, starting together 3600ms after the set
        // starts, so they leave the view as one piece.
        animatorSet.play(translationY).with(translationY2).after(3600L)
        animatorSet.start()
    }
}
