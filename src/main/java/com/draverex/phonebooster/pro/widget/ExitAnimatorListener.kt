package com.draverex.phonebooster.pro.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Hides the scan view once its exit slide has finished. */
internal class ExitAnimatorListener(private val owner: BatteryScanView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        owner.visibility = View.GONE
    }
}
