/*
 * Draws a battery optimization animation made of a wave drawable on the battery image and two dots
 * that spin, shrink and fade in a loop. Every constructor inflates the layout, styles the wave,
 * hides the second dot and adds the animators for both dots to one shared AnimatorSet, with the
 * second dot offset by 400 ms. start() runs that set and, separately, drives the wave fill from
 * empty to full over 5 s. onPause, onResume, release and cancelAnimAndRemoveListeners act only on
 * the shared set, not on the wave animator.
 */
package com.draverex.phonebooster.pro.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.util.CommonHelper
import github.hotstu.lib.wavedrawable.WaveDrawable

class BatteryOptimizeAnimView : ConstraintLayout {
    /**
     * These lazy lookups resolve on first use, which comes after the inflate call in each
     * constructor, so they find the inflated views.
     */
    private val ivBatteryWave by lazy {
        findViewById<ImageView>(R.id.ivBatteryWave)
    }
    private val ivBatteryPoint by lazy {
        findViewById<ImageView>(R.id.ivBatteryPoint)
    }
    private val ivBatteryPoint2 by lazy {
        findViewById<ImageView>(R.id.ivBatteryPoint2)
    }

    private val mWaveDrawable = WaveDrawable()
    /**
     * Shared by both initAnim calls. Because every child animator repeats forever, the set keeps
     * running until it is cancelled.
     */
    private val animatorSet = AnimatorSet()

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_battery_optimize_anim, this)

        mWaveDrawable.setColor(Color.parseColor("#07CBA4"))
        ivBatteryWave.setBackground(mWaveDrawable)
        mWaveDrawable.setWaveHeight(10f)
        mWaveDrawable.setWaveSpeed(0.005f)
        mWaveDrawable.setWaveStrength(0.02f)

        // The second dot starts invisible because its animators begin 400 ms after the set starts.
        // Without this it would show at full alpha during that wait.
        ivBatteryPoint2.setAlpha(0.0f)

        // 400 ms is half of the 800 ms cycle, so the two dots pulse in alternation.
        initAnim(ivBatteryPoint, 0)
        initAnim(ivBatteryPoint2, 400)


    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_battery_optimize_anim, this)

        mWaveDrawable.setColor(Color.parseColor("#07CBA4"))
        ivBatteryWave.setBackground(mWaveDrawable)
        mWaveDrawable.setWaveHeight(10f)
        mWaveDrawable.setWaveSpeed(0.005f)
        mWaveDrawable.setWaveStrength(0.02f)

        ivBatteryPoint2.setAlpha(0.0f)

        initAnim(ivBatteryPoint, 0)
        initAnim(ivBatteryPoint2, 400)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_battery_optimize_anim, this)

        mWaveDrawable.setColor(Color.parseColor("#07CBA4"))
        ivBatteryWave.setBackground(mWaveDrawable)
        mWaveDrawable.setWaveHeight(10f)
        mWaveDrawable.setWaveSpeed(0.005f)
        mWaveDrawable.setWaveStrength(0.02f)

        ivBatteryPoint2.setAlpha(0.0f)

        initAnim(ivBatteryPoint, 0)
        initAnim(ivBatteryPoint2, 400)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_battery_optimize_anim, this)

        mWaveDrawable.setColor(Color.parseColor("#07CBA4"))
        ivBatteryWave.setBackground(mWaveDrawable)
        mWaveDrawable.setWaveHeight(10f)
        mWaveDrawable.setWaveSpeed(0.005f)
        mWaveDrawable.setWaveStrength(0.02f)

        ivBatteryPoint2.setAlpha(0.0f)

        initAnim(ivBatteryPoint, 0)
        initAnim(ivBatteryPoint2, 400)
    }

    /**
     * Adds four looping 800 ms animators for one view to the shared set. A delay of 0 plays them
     * when the set starts; a positive delay starts them that many milliseconds later.
     */
    private fun initAnim(view: View, delay: Long) {
        var mInterval: Long = 800
        val objectAnimator1 = ObjectAnimator.ofFloat(view, "rotation", 0.0f, -45.0f)
        objectAnimator1.duration = mInterval
        objectAnimator1.interpolator = LinearInterpolator()
        // -1 is ValueAnimator.INFINITE, so each animator loops until the set is cancelled or
        // paused.
        objectAnimator1.repeatCount = -1

        val objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.2f)
        objectAnimator2.duration = mInterval
        objectAnimator2.interpolator = LinearInterpolator()
        objectAnimator2.repeatCount = -1

        val objectAnimator3 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.2f)
        objectAnimator3.duration = mInterval
        objectAnimator3.interpolator = LinearInterpolator()
        objectAnimator3.repeatCount = -1

        // Seven keyframes give six equal steps of about 133 ms. The dot fades in to 1 by 400 ms,
        // holds until about 667 ms, then fades out by 800 ms, so it vanishes just as it reaches
        // scale 0.2 and -45 degrees.
        val objectAnimator4 = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 0.4f, 0.8f, 1.0f, 1.0f, 1.0f, 0.0f)
        objectAnimator4.duration = mInterval
        objectAnimator4.interpolator = LinearInterpolator()
        objectAnimator4.repeatCount = -1

        if (delay <= 0) {
            animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4)
        } else {
            // after(delay) delays this group relative to the start of the set.
            animatorSet.play(objectAnimator1)
                    .with(objectAnimator2)
                    .with(objectAnimator3)
                    .with(objectAnimator4)
                    .after(delay)
        }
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

    /**
     * Makes the same call as cancelAnimAndRemoveListeners. The wave animator created in start() is
     * not stored, so neither method stops it.
     */
    fun release() {
        CommonHelper.cancelAnimatorSet(animatorSet)
    }

    fun start() {
        animatorSet.start()
        // Wave progress is the animated int divided by 100, so a value of 50 gives 0.5. The
        // animator is local, so it runs its full 5 s regardless of any pause or cancel on this
        // view.
        val value = ValueAnimator.ofInt(0, 100)
        value.duration = 5000
        value.addUpdateListener {
            val animatedValue = it.animatedValue as Int
            mWaveDrawable.setProgress(animatedValue / 100.0f)

        }
        value.start()
    }
}
