/*
 * Advances the presenter's selected size in step with the animation fraction, so the RAM group's
 * size is added gradually.
 */
package com.draverex.phonebooster.pro.ui.clean

import android.animation.ValueAnimator
import com.draverex.phonebooster.pro.command.CleanCommand
import com.pelrivik.android.base.EventBus

internal class RamAnimatorUpdateListener(private val presenter: TrashCleanPresenter) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedFraction = animation.animatedFraction
        val ramGroupSize = TrashCleanPresenter.getRamSize(presenter)
        // Only the change since the last frame is added: with RAM 1000, fractions 0.3 then 0.5 add
        // 300 and then 200.
        val delta = (animatedFraction * ramGroupSize).toLong() - TrashCleanPresenter.getSelectedRamSize(presenter)
        TrashCleanPresenter.setSelectedRamSize(presenter, (animatedFraction * ramGroupSize).toLong())
        presenter.setSelectedSize(presenter.getSelectedSize() + delta)
        
        // A CleanCommand is posted on every frame so listeners can redraw.
        EventBus.getInstance().post(CleanCommand(0, true))
    }
}
