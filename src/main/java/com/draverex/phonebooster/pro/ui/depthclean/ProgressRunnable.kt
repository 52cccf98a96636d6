/*
 * Adds the presenter's apkSize to savedSize before marking step 0 complete; for example 1000 + 250
 * gives 1250.
 */
package com.draverex.phonebooster.pro.ui.depthclean

internal class ProgressRunnable(
    private val controller: DepthCleanPresenter
) : Runnable {

    override fun run() {
        val progress = controller.savedSize
        controller.savedSize = progress + controller.apkSize
        controller.onScanCompleted(0)
    }
}
