/*
 * When an animation ends, hands control to SecurityScanView to finish the Kav step, unless its
 * host activity is already gone.
 */
package com.draverex.phonebooster.pro.ui.security

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class KavUpdateEndListener(private val scanView: SecurityScanView): AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        if (SecurityScanView.isActivityGone(scanView)) return
        SecurityScanView.finishKavStep(scanView)
    }
}
