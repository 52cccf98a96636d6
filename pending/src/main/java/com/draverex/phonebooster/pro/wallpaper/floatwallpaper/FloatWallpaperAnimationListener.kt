package com.draverex.phonebooster.pro.wallpaper.floatwallpaper

import android.animation.ValueAnimator

/**
 * Forwards every animation frame to WallpaperAnimationHandler.updateAnimation, passing owner as
 * both of its first two arguments.
 */
internal class FloatWallpaperAnimationListener(private val owner: FloatWallpaper.WallpaperAnimationHandler) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        FloatWallpaper.WallpaperAnimationHandler.updateAnimation(owner, owner, valueAnimator)
    }

}
