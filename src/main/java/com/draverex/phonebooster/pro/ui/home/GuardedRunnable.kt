/*
 * Loads social apps through the presenter unless its view is finished, swallowing any
 * OutOfMemoryError raised.
 */
package com.draverex.phonebooster.pro.ui.home

internal class GuardedRunnable(private val owner: HomeFunctionPresenter) : Runnable {
    override fun run() {
        if (owner.isViewFinished()) {
            return
        }
        try {
            owner.loadSocialApps()
        } catch (ignored: OutOfMemoryError) {
        }
    }
}
