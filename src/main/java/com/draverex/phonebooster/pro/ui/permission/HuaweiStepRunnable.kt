package com.draverex.phonebooster.pro.ui.permission

import android.view.View
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewBase

// Shows the third Huawei guide step, then the fourth three seconds later
class HuaweiStepRunnable(private val steps: ArrayList<NotiSetGuideViewBase?>, private val activity: GuideUsageActivity, guideType: Int) : Runnable {

    /**
     * Reads steps[1] to steps[3], so the list needs four entries or this throws. currentStatus
     * stays 3 for both steps it shows.
     */
    override fun run() {
        activity.currentStatus = 3
        steps[1]?.visibility = View.GONE
        steps[2]?.visibility = View.VISIBLE
        steps[2]?.startAnim()
        // Posted through the shown step's view, which the Huawei layout has.
        steps[2]?.postDelayed(object : Runnable {
            override fun run() {
                activity.currentStatus = 3
                steps[2]?.visibility = View.GONE
                steps[3]?.visibility = View.VISIBLE
                steps[3]?.startAnim()
            }
        }, 3000)

    }
}
