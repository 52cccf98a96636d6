/*
 * Lets the user skip the rest of the scan: a tap that ClickGuard does not flag as a fast click
 * finishes at once as a jump.
 */
package com.draverex.phonebooster.pro.ui.security

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

internal class ScanClickListener(private val v: SecurityScanView) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickGuard.isFastClick()) return
        SecurityScanView.triggerFinish(v, true)
    }
}
