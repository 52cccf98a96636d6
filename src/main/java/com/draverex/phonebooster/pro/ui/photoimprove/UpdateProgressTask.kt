/*
 * A Runnable that calls updateProgress on its owning PhotoImproveActivity when it runs.
 */
package com.draverex.phonebooster.pro.ui.photoimprove

internal class UpdateProgressTask(private val owner: PhotoImproveActivity) : Runnable {
    override fun run() {
        owner.updateProgress()
    }
}
