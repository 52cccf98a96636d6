/*
 * Callback pair for a scan: integer progress updates, then completion.
 */
package com.draverex.phonebooster.pro.util

interface ScanCallback {
    fun onProgress(progress: Int)
    fun onFinish()
}
