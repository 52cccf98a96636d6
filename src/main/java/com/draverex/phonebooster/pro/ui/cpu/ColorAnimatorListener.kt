/*
 * Repaints the schedule bar's background on each animation frame with an ArgbEvaluator blend of
 * two colors at the animator's current value. CpuScanStarter creates two instances, blue to red
 * and red back to blue, passing itself and one shared evaluator as untyped arguments that are cast
 * back on every update.
 */
package com.draverex.phonebooster.pro.ui.cpu

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.widget.ImageView

import com.draverex.phonebooster.pro.R.id

// Blends the schedule bar background between two colors; mode selects which of the two transitions this is
class ColorAnimatorListener(val mode: Int, val fromColor: Int, val toColor: Int, starter: Any, evaluator: Any) : ValueAnimator.AnimatorUpdateListener {
    val starter: Any
    val evaluator: Any
    init {
        this.starter = starter
        this.evaluator = evaluator
    }
    override fun onAnimationUpdate(animator: ValueAnimator) {
        if (mode == 0) {
            val animatedValue: Float = animator.animatedValue as Float
            val value: Int = (evaluator as ArgbEvaluator).evaluate(animatedValue, fromColor, toColor) as Int
            (starter as CpuScanStarter).scanView.findViewById<ImageView>(id.iv_schedule)?.setBackgroundColor(value)
            return
        } else if (mode == 1) {
            val animatedValue: Float = animator.animatedValue as Float
            val value: Int = (evaluator as ArgbEvaluator).evaluate(animatedValue, fromColor, toColor) as Int
            (starter as CpuScanStarter).scanView.findViewById<ImageView>(id.iv_schedule)?.setBackgroundColor(value)
            return
        }
        // Any mode other than 0 or 1 throws, so callers must pass one of those.
        throw NullPointerException()
    }
}
