package com.draverex.phonebooster.pro.ui.security

import com.draverex.phonebooster.pro.util.ThreatScanUtils
import kotlinx.coroutines.i0
import kotlinx.coroutines.withContext

/**
 * Adds three counts onto mIgnoreCount without resetting it, so each call accumulates; mIsScanIng
 * clears before the optional view refresh.
 */
internal suspend fun SecurityActivity.loadIgnoreCount(isSetViewData: Boolean) {
    withContext(i0.b()) {
        this@loadIgnoreCount.mIgnoreCount += ThreatScanUtils.getIgnoreCount()
    }
    this.mIgnoreCount += ThreatScanUtils.getMainThreadIgnoreCount(this)
    withContext(i0.b()) {
        this@loadIgnoreCount.mIgnoreCount += ThreatScanUtils.getBackgroundIgnoreCount(this@loadIgnoreCount)
    }
    this.mIsScanIng = false
    if (isSetViewData) {
        this.setIgnoreViewData()
    }
}
