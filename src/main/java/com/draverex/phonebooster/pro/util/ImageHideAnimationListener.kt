/*
 * Relays a view animation's start and end to an AnimationEventListener. On end it first sets the
 * ImageView to View.GONE, then reports the end with the stored position, so one listener can serve
 * several items. Repeats are ignored.
 */
package com.draverex.phonebooster.pro.util

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

class ImageHideAnimationListener internal constructor(
    private val callback: AnimationEventListener?,
    private val imageView: ImageView?, private val position: Int
) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        if (callback != null) callback.onAnimationStart(animation)
    }

    override fun onAnimationEnd(animation: Animation) {
        if (imageView != null) imageView.visibility = View.GONE
        if (callback != null) callback.onAnimationEnd(animation, position)
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
