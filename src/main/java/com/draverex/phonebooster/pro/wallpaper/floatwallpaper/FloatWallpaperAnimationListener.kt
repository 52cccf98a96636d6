/*
 * Adapts a ValueAnimator update callback so that each frame's animator reaches the handler's
 * drawAnimFrame.
 */
package com.draverex.phonebooster.pro.wallpaper.floatwallpaper

import android.animation.ValueAnimator

/**
 * Forwards every animation frame to the owner's drawAnimFrame.
 */
internal class FloatWallpaperAnimationListener(private val owner: FloatWallpaper.WallpaperAnimationHandler) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        owner.drawAnimFrame(valueAnimator)
    }

}
