/*
 * Posted by startScan; starts the kav animator with the threat scan, then the progress animator.
 */
package com.draverex.phonebooster.pro.ui.security

internal class ScanStartRunnable(private val v: SecurityScanView) : Runnable {
    override fun run() {
        SecurityScanView.startKavAnimation(v)
        SecurityScanView.startVirusAnimation(v)
    }
}
