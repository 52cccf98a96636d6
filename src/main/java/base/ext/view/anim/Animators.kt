package base.ext.view.anim

import android.animation.ObjectAnimator
import android.view.View

/** A float ObjectAnimator on this view's property; name is only a label. */
fun View.createAnimator(property: String, values: FloatArray, name: String, repeatCount: Int, duration: Long): ObjectAnimator {
    val animator = ObjectAnimator.ofFloat(this, property, *values)
    animator.repeatCount = repeatCount
    animator.duration = duration
    return animator
}
