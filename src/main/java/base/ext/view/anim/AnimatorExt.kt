package base.ext.view.anim

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * A float ObjectAnimator on this view's [property] through [values]; [name] only labels it for
 * reading the code. A negative [repeatCount] repeats without end; repeats restart from the start.
 */
fun View.createAnimator(
    property: String,
    values: FloatArray,
    name: String,
    repeatCount: Int,
    duration: Long
): ObjectAnimator = ObjectAnimator.ofFloat(this, property, *values).apply {
    this.repeatCount = if (repeatCount < 0) ValueAnimator.INFINITE else repeatCount
    this.duration = duration
}
