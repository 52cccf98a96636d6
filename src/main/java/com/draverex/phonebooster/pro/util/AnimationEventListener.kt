/*
 * Callback for an animation's start and end, with an extra integer passed on end.
 */
package com.draverex.phonebooster.pro.util

import android.view.animation.Animation

interface AnimationEventListener {
    fun onAnimationEnd(animation: Animation, i: Int)
    fun onAnimationStart(animation: Animation)
}
