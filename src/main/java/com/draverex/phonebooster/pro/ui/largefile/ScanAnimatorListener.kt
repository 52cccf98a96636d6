/*
 * When the scan animation ends, records a usage event, hides the scan view and tells its listener
 * the scan is over; start, repeat and cancel do nothing.
 */
package com.draverex.phonebooster.pro.ui.largefile

import android.animation.Animator
import android.view.View
import com.android.skyunion.statistics.EventTracker

class ScanAnimatorListener(private val scanView: BigFileScanView) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        EventTracker.trackEvent("Sum_LargeFiles_Use")
        scanView?.visibility = View.GONE
        // 扫描完成回调监听
        scanView?.listener?.onScanOver()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }

}
