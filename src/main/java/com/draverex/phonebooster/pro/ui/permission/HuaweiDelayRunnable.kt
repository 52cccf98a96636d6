/*
 * Moves the Huawei guide from step one to step two and updates currentStatus. Three seconds later
 * it runs next, which initData sets to the HuaweiStepRunnable for steps three and four.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.view.View
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewBase

// Shows the second Huawei guide step and schedules the next one
class HuaweiDelayRunnable(private val steps: ArrayList<NotiSetGuideViewBase?>, private val next: Runnable, private val activity: GuideUsageActivity, guideType: Int) : Runnable {

    override fun run() {
        activity.currentStatus = 2
        steps[0]?.visibility = View.GONE
        steps[1]?.visibility = View.VISIBLE
        steps[1]?.startAnim()
        steps[1]?.postDelayed(next, 3000)

    }
}
