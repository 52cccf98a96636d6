/*
 * Builds a battery-scan animation from an inflated layout: a round image moves down and back up in
 * an endless loop while a wave drawable behind another image rises and falls with it. Each
 * constructor inflates the layout, sets up the wave drawable and builds a set holding one
 * animator, so every field is ready before any other method runs. Attaching to a window calls
 * start, which runs the set at once and starts the wave 500 ms later through a posted runnable.
 * Detaching cancels the set, drops that runnable and stops the wave, while onPause and onResume
 * act on the set only.
 */
package com.draverex.phonebooster.pro.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelrivik.android.base.utils.DensityUtils
import com.draverex.phonebooster.pro.util.CommonHelper
import com.atn.smart.cleanmaster.R
import github.hotstu.lib.wavedrawable.WaveDrawable

class BatteryScanAnimView : ConstraintLayout {

    /**
     * Resolved on first access and then cached, so the layout must be inflated before this is
     * read; each constructor inflates first for that reason.
     */
    private val ivBatteryWave: ImageView by lazy {
        findViewById<ImageView>(R.id.ivBatteryWave)
    }

    private val ivBatteryRound:ImageView by lazy {
        findViewById<ImageView>(R.id.ivBatteryRound)
    }

    /**
     * Created in every constructor; waveStart, start and release all read it, so none of them may
     * run before construction ends.
     */
    private lateinit var mWaveDrawable: WaveDrawable

    private val animatorSet: AnimatorSet

    /**
     * Kept as a single instance so removeCallbacks can find and drop the exact runnable that start
     * posted.
     */
    private val waveStart = Runnable { mWaveDrawable.start() }

    /**
     * Inflates, then builds the wave and the translation animator; the other three constructors
     * repeat these same steps with different super arguments.
     */
    constructor(context: Context): super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_battery_scan_anim, this)
        mWaveDrawable = WaveDrawable()
        // 164 dp in pixels, the furthest downward offset of the round image; the update listener
        // divides by it to get a fraction from 0 to 1.
        val maxHeight = DensityUtils.dp2px(164.0f)
        mWaveDrawable.setColor(Color.parseColor("#07CBA4"))
        ivBatteryWave.background = mWaveDrawable
        mWaveDrawable.setWaveHeight(10f)
        mWaveDrawable.setWaveSpeed(0.005f)
        mWaveDrawable.setWaveStrength(0.02f)

        // Three keyframes are spread evenly over the duration, so with a linear interpolator the
        // image moves down for 1500 ms and back up for 1500 ms.
        val animator = ObjectAnimator.ofFloat(ivBatteryRound, "translationY", 0f, maxHeight.toFloat(), 0f)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            val percent = value / maxHeight
            // Maps the travel fraction into 0.45 to 0.55: progress is 0.45 at the top, 0.5 halfway
            // down, and 0.55 at the bottom, where the value equals maxHeight.
            mWaveDrawable.setProgress(0.45f + percent / 10)
        }
        animator.interpolator = LinearInterpolator()
        // Repeats until cancelled, so release or cancelAnimAndRemoveListeners must be called, as
        // onDetachedFromWindow does.
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 3000

        animatorSet = AnimatorSet()
        animatorSet.play(animator)
    }

    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_battery_scan_anim, this)
        mWaveDrawable = WaveDrawable()
        val maxHeight = DensityUtils.dp2px(164.0f)
        mWaveDrawable.setColor(Color.parseColor("#07CBA4"))
        ivBatteryWave.background = mWaveDrawable
        mWaveDrawable.setWaveHeight(10f)
        mWaveDrawable.setWaveSpeed(0.005f)
        mWaveDrawable.setWaveStrength(0.02f)

        val animator = ObjectAnimator.ofFloat(ivBatteryRound, "translationY", 0f, maxHeight.toFloat(), 0f)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            val percent = value / maxHeight
            mWaveDrawable.setProgress(0.45f + percent / 10)
        }
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 3000

        animatorSet = AnimatorSet()
        animatorSet.play(animator)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int): super(context ,attributeSet, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.view_battery_scan_anim, this)
        mWaveDrawable = WaveDrawable()
        val maxHeight = DensityUtils.dp2px(164.0f)
        mWaveDrawable.setColor(Color.parseColor("#07CBA4"))
        ivBatteryWave.background = mWaveDrawable
        mWaveDrawable.setWaveHeight(10f)
        mWaveDrawable.setWaveSpeed(0.005f)
        mWaveDrawable.setWaveStrength(0.02f)

        val animator = ObjectAnimator.ofFloat(ivBatteryRound, "translationY", 0f, maxHeight.toFloat(), 0f)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            val percent = value / maxHeight
            mWaveDrawable.setProgress(0.45f + percent / 10)
        }
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 3000

        animatorSet = AnimatorSet()
        animatorSet.play(animator)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int, defStyleRes: Int): super(context ,attributeSet, defStyle, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_battery_scan_anim, this)
        mWaveDrawable = WaveDrawable()
        val maxHeight = DensityUtils.dp2px(164.0f)
        mWaveDrawable.setColor(Color.parseColor("#07CBA4"))
        ivBatteryWave.background = mWaveDrawable
        mWaveDrawable.setWaveHeight(10f)
        mWaveDrawable.setWaveSpeed(0.005f)
        mWaveDrawable.setWaveStrength(0.02f)

        val animator = ObjectAnimator.ofFloat(ivBatteryRound, "translationY", 0f, maxHeight.toFloat(), 0f)
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            val percent = value / maxHeight
            mWaveDrawable.setProgress(0.45f + percent / 10)
        }
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 3000

        animatorSet = AnimatorSet()
        animatorSet.play(animator)
    }

    /**
     * 开始动画
     */
    fun start() {
        animatorSet.start()
        // The wave drawable is started 500 ms after the translation animation. Cancel and release
        // remove this posted runnable and stop the wave.
        postDelayed(waveStart, 500)
    }

    /*================生命周期================*/
    fun onPause() {
        // Pauses only the translation; the wave drawable and any pending waveStart are left as
        // they are.
        CommonHelper.pauseAnimator(animatorSet)
    }

    fun onResume(){
        CommonHelper.resumeAnimator(animatorSet)
    }

    /**
     * 释放资源
     */
    fun release() {
        CommonHelper.cancelAnimatorSet(animatorSet)
        removeCallbacks(waveStart)
        mWaveDrawable.stop()
    }

    /**
     * 取消所有动画
     */
    fun cancelAnimAndRemoveListeners() {
        // Performs the same three steps as release.
        CommonHelper.cancelAnimatorSet(animatorSet)
        removeCallbacks(waveStart)
        mWaveDrawable.stop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a view that is detached and attached again restarts both
        // animations.
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the start in onAttachedToWindow, so nothing keeps running after the view
        // leaves its window.
        cancelAnimAndRemoveListeners()
    }
}
