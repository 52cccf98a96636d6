/*
 * A deferred task that, when run, opens GuideUsageActivity with argument 0 from the held activity.
 * A null activity makes it a no-op.
 */
package com.draverex.phonebooster.pro.util

import androidx.fragment.app.FragmentActivity
import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity

internal class GuideUsageRunnable(private val activity: FragmentActivity?) : Runnable {
    override fun run() {
        if (activity != null) {
            GuideUsageActivity.start(activity, 0)
        }
    }
}
