/*
 * Hides the scan view once its animation ends, then tells the view's listener, if one is set, that
 * the view is gone; start, cancel and repeat events are ignored.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import android.animation.Animator
import android.view.View

class ScanViewAnimatorListener internal constructor(private val view: AppSpecialCleanScanView) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        this.view.visibility = View.GONE
        this.view.listener?.onScanViewGone()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
