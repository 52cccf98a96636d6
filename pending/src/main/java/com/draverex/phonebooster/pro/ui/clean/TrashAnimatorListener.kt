package com.draverex.phonebooster.pro.ui.clean

import android.animation.Animator

class TrashAnimatorListener(private val presenter: TrashCleanPresenter) : Animator.AnimatorListener {

    /**
     * Cancellation is read from the presenter, because Android calls onAnimationEnd after a cancel
     * too.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (presenter.isFadeCancelled()) {
            return
        }
        presenter.onFadeFinished(null)
        presenter.startUninstallScan()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
