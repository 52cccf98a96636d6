/*
 * Runs when the virus bar animation ends and completes the scan state before finishing it
 * normally.
 */
package com.draverex.phonebooster.pro.ui.security

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class ScanEndListener(private val v: SecurityScanView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        if (SecurityScanView.isActivityGone(v)) return
        SecurityScanView.setScanStep(v, 100)
        SecurityScanView.updateVirusProgress(v, 10000)
        // Adds the milestones the frames missed, e.g. milestone 60 adds 15, so the bar's share
        // reaches 75.
        SecurityScanView.addProgress(v, 75 - SecurityScanView.getMilestone(v))
        SecurityScanView.setKavDone(v, true)
        SecurityScanView.triggerFinish(v, false)
    }
}
