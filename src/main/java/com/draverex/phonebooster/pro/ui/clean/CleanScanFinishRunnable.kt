/*
 * Calls scanFinish with 0 and 1, passing the same size for both size arguments. A null view is
 * skipped.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.pelrivik.android.base.utils.ChooseSize

internal class CleanScanFinishRunnable(private val view: CleanView?, private val size: ChooseSize) : Runnable {

    override fun run() {
        if (view != null) {
            view.scanFinish(0, 1, size, size);
        }
    }
}
