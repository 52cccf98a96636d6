/*
 * Runs the deferred first entry of a MoreFragment: if its activity is still alive, it marks the
 * fragment entered, then builds views, listeners, data and resume state in that order.
 */
package com.draverex.phonebooster.pro.ui.home

import android.view.View

internal class EnterRunnable(private val view: View, private val fragment: MoreFragment):
    Runnable {
    override fun run() {
        fragment.activity?.let {
            if (!it.isFinishing && !it.isDestroyed) {
                fragment.entered = true
                fragment.initView(view, null)
                fragment.initListener()
                fragment.initData()
                fragment.updateResume()
            }
        }
    }
}
