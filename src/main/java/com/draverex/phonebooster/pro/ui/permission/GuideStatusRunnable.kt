/*
 * Moves a notification guide from its first step to its second, either after a delay or at once.
 * It sets the activity's currentStatus to 2, hides the first step's view, shows the second and
 * starts its animation, finding both by id in the activity's layout.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.view.View
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByMiUi1
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByMiUi2
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByOPPO9_1
import com.draverex.phonebooster.pro.widget.notificationsettingguide.NotiSetGuideViewByOPPO9_2

// Switches from the first to the second guide step: 0 for the OPPO views, 1 for the MIUI views
class GuideStatusRunnable (private val which: Int, target: Any) : Runnable {

    /**
     * Cast to GuideUsageActivity inside run, so target must be one.
     */
    val activity: Any = target

    override fun run() {
        // Any which other than 0 or 1 does nothing; findViewById returns null when the layout
        // lacks the id, and the safe calls then skip that view.
        when (which) {
            0 -> {
                (activity as GuideUsageActivity).currentStatus = 2
                activity.findViewById<NotiSetGuideViewByOPPO9_1>(id.guideView1)?.visibility = View.GONE
                activity.findViewById<NotiSetGuideViewByOPPO9_2>(id.guideView2)?.visibility = View.VISIBLE
                activity.findViewById<NotiSetGuideViewByOPPO9_2>(id.guideView2)?.playAnim()

            }
            1 -> {
                (activity as GuideUsageActivity).currentStatus = 2
                activity.findViewById<NotiSetGuideViewByMiUi1>(id.guideViewMiUi1)?.visibility = View.GONE
                activity.findViewById<NotiSetGuideViewByMiUi2>(id.guideViewMiUi2)?.visibility = View.VISIBLE
                activity.findViewById<NotiSetGuideViewByMiUi2>(id.guideViewMiUi2)?.startAnim()

            }
        }
    }
}
