/*
 * Makes the animated view visible when its animator starts; end, cancel and repeat leave
 * visibility alone, so the view stays visible after the animation stops.
 */
package com.android.pelrivik.baseui.widget

import android.animation.Animator
import android.view.View

class VisibilityAnimatorListener internal constructor(val view: View?) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        view?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

}
