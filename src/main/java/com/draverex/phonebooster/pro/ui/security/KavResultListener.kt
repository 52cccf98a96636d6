/*
 * Handles the threat scanner's result: it stores the filtered threats, records that the result
 * arrived, and then either finishes the scan or runs the virus bar to completion, whose end
 * listener finishes it. Results that arrive after the scan is over are dropped.
 */
package com.draverex.phonebooster.pro.ui.security

import com.draverex.phonebooster.pro.data.ThreatInfo
import com.draverex.phonebooster.pro.kaspersky.ThreatScanner

internal class KavResultListener(private val v: SecurityScanView) : ThreatScanner.ScanCallback {
    override fun onThreatsFound(threats: ArrayList<ThreatInfo>?) {
        if (SecurityScanView.isScanOver(v)) return
        SecurityScanView.applyThreatsTo(v, threats)
        SecurityScanView.setKavFinished(v, true)
        if (SecurityScanView.isKavDone(v)) {
            SecurityScanView.triggerFinish(v, false)
        } else {
            val kavAnim = SecurityScanView.getKavAnimator(v)
            // Here triggerFinish does nothing while kavDone is false; resumeAnimations later
            // restarts the bar because kavFinished is now set.
            if (kavAnim != null && kavAnim.isPaused) {
                SecurityScanView.triggerFinish(v, false)
            } else if (SecurityScanView.getScanStep(v) >= 5) {
                // From step 5 the bar finishes now; step 2 instead waits 6000 - 2400 = 3600 ms,
                // and the scan state is checked again after the wait.
                SecurityScanView.startVirusProgress(v)
            } else {
                // The fewer steps done, the longer the wait before finishing the virus bar
                v.postDelayed({
                    if (SecurityScanView.isScanOver(v)) return@postDelayed
                    SecurityScanView.startVirusProgress(v)
                }, 6000 - SecurityScanView.getScanStep(v) * 1200L)
            }
        }
    }
}
