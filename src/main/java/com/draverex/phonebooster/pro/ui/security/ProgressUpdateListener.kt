/*
 * Follows the 500 ms virus bar animation, mirroring each value onto the bar and adding overall
 * progress in one-point milestones.
 */
package com.draverex.phonebooster.pro.ui.security

import android.animation.ValueAnimator

internal class ProgressUpdateListener(private val v: SecurityScanView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        if (SecurityScanView.isActivityGone(v)) return
        val currentValue = animator.animatedValue as Int
        SecurityScanView.updateVirusProgress(v, currentValue)
        // Dividing by 1.333 maps values 0..100 onto 0..75, e.g. 60 gives 45; each frame raises
        // milestone by one at most, so ScanEndListener tops up what frames missed.
        if (currentValue / 1.3333333333333333 >= SecurityScanView.getMilestone(v)) {
            SecurityScanView.setMilestone(v, SecurityScanView.getMilestone(v) + 1)
            if (SecurityScanView.getMilestone(v) <= 75) {
                SecurityScanView.addProgress(v, 1)
            }
        }
    }
}
