/*
 * At the end of the virus-scan animation, marks the Kav step done, adds progress for any
 * milestones not yet reached, and swaps the virus progress bar for the SquareLine view.
 */
package com.draverex.phonebooster.pro.ui.security

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ProgressBar
import com.android.pelrivik.baseui.widget.SquareLine
import com.draverex.phonebooster.pro.R

class ScanFinishListener(private val scanView: SecurityScanView): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        if (SecurityScanView.isActivityGone(scanView)) return
        SecurityScanView.setKavDone(scanView, true)
        // Fills the gap up to 75 that the counter listener left; for example, milestone 60 adds
        // 15. Above 75, nothing is added.
        if (SecurityScanView.getMilestone(scanView) <= 75) {
            SecurityScanView.addProgress(scanView, 75 - SecurityScanView.getMilestone(scanView))
        }

        scanView.findViewById<ProgressBar>(R.id.progress_bar_virus)?.visibility = View.GONE
        scanView.findViewById<SquareLine>(R.id.squareLine)?.visibility = View.VISIBLE
    }
}
