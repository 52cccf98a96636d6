/*
 * Reacts only to the end of the scan view's slide-out animation: it sets that view GONE first and
 * then notifies its ScanOverListener, if one is set.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.activity

import android.animation.Animator
import android.view.View

class ScanAnimatorListener(private val scanView: FileRecoveryScanView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        scanView.visibility = View.GONE
        scanView.listener?.onScanOver()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
