/*
 * When the animation ends and the presenter is not cancelled, clears the presenter's fade animator
 * and starts the uninstall scan.
 */
package com.draverex.phonebooster.pro.ui.clean

import android.animation.Animator

class TrashAnimatorListener(private val presenter: TrashCleanPresenter) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        // Android calls onAnimationEnd after a cancel as well, so this check keeps a cancelled
        // animation from starting the scan.
        if (TrashCleanPresenter.isCancelled(presenter)) {
            return
        }
        TrashCleanPresenter.clearFadeAnimator(presenter, null)
        TrashCleanPresenter.startUninstallScan(presenter)
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
