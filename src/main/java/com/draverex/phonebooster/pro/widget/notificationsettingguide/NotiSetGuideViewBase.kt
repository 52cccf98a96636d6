package com.draverex.phonebooster.pro.widget.notificationsettingguide

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import com.atn.smart.cleanmaster.R

/**
 * One step of the notification-access guide shown over the system settings: a picture of the
 * settings screen with a finger that taps the place to touch. [startAnim] (or [playAnim]) runs
 * the tap loop, [refresh] restarts it, and the close button takes [setOnCloseClickListener].
 */
abstract class NotiSetGuideViewBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var animator: AnimatorSet? = null

    init {
        LayoutInflater.from(context).inflate(layoutId(), this, true)
    }

    @LayoutRes
    protected abstract fun layoutId(): Int

    fun setOnCloseClickListener(listener: OnClickListener?) {
        findViewById<View>(R.id.ivClose)?.setOnClickListener(listener)
    }

    /** The finger when the step has one; otherwise the whole step pulses. */
    private fun animatedView(): View = findViewById(R.id.ivFinger) ?: getChildAt(0) ?: this

    fun startAnim() {
        stopAnim()
        val target = animatedView()
        val press = if (target.id == R.id.ivFinger) {
            ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0f, target.resources.displayMetrics.density * 12f, 0f)
        } else {
            ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0.6f, 1f)
        }
        press.duration = 1000L
        press.repeatCount = ValueAnimator.INFINITE
        val scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1f, 0.9f, 1f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
        }
        val scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1f, 0.9f, 1f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
        }
        animator = AnimatorSet().apply {
            playTogether(press, scaleX, scaleY)
            start()
        }
    }

    fun playAnim() {
        startAnim()
    }

    /** Restarts the loop while the step is shown; a hidden step is left still. */
    open fun refresh() {
        if (visibility == View.VISIBLE) {
            startAnim()
        } else {
            stopAnim()
        }
    }

    fun stopAnim() {
        animator?.cancel()
        animator = null
        val target = animatedView()
        target.translationY = 0f
        target.alpha = 1f
        target.scaleX = 1f
        target.scaleY = 1f
    }

    override fun onDetachedFromWindow() {
        stopAnim()
        super.onDetachedFromWindow()
    }
}
