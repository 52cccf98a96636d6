/*
 * Drives virus-scan progress from each animated integer frame: it forwards the value to
 * SecurityScanView, advances the view's milestone counter to feed overall progress, and reveals
 * the tv_jump view past a threshold.
 */
package com.draverex.phonebooster.pro.ui.security

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import com.draverex.phonebooster.pro.R

internal class ScanCounterUpdateListener(private val scanView: SecurityScanView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        if (SecurityScanView.isActivityGone(scanView)) return
        val value = animation?.animatedValue as Int

        SecurityScanView.updateVirusProgress(scanView, value)

        // Integer division, so a value of 165 gives 16. At most one milestone advances per frame,
        // and only the first 75 milestones each add 1 to progress.
        val virusPercentage = value / 10
        // One milestone step for every 4/3 percent of virus scan progress
        if ((virusPercentage / 1.3333333333333333 >= SecurityScanView.getMilestone(
                scanView
            ))
        ) {
            SecurityScanView.setMilestone(scanView, SecurityScanView.getMilestone(scanView) + 1)
            if (SecurityScanView.getMilestone(scanView) <= 75) {
                SecurityScanView.addProgress(scanView, 1)
            }
        }
        if (virusPercentage >= 16) {
            // 8 is View.GONE, so the view is shown and its click listener attached only on the
            // first qualifying frame, not on every later frame.
            if (8 == scanView.findViewById<TextView>(R.id.tv_jump)?.visibility) {
                scanView.findViewById<TextView>(R.id.tv_jump)?.visibility = View.VISIBLE
                scanView.findViewById<TextView>(R.id.tv_jump)?.setOnClickListener(ScanClickListener(scanView))
            }
        }
    }
}
