/*
 * Wraps a no-argument callback as an animator listener that runs it whenever an animation ends.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorEndCallbackListener(
    private val callback: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        callback.invoke()
    }
}
