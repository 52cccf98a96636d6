/*
 * Passes each animated integer frame to SecurityScanView as Kav progress, and ignores frames once
 * the host activity is gone.
 */
package com.draverex.phonebooster.pro.ui.security

import android.animation.ValueAnimator

internal class ScanViewUpdateListener(private val scanView: SecurityScanView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        if (SecurityScanView.isActivityGone(scanView)) return
        SecurityScanView.updateKavProgress(scanView, animation?.animatedValue as Int)
    }
}
