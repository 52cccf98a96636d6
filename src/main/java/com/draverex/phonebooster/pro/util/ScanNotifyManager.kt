/*
 * Holds scan-screen notification state and schedules the delayed NotifyCheckTask on the app's
 * shared handler. scheduleNotifyCheck marks the security scan finished for the safety placements
 * and posts the task 30 seconds out unless it is already pending; cancelNotifyCheck removes it.
 * The object also keeps a foreground flag and a flag for finishing the ad activity.
 * finishAdActivity closes the last recorded activity unless that is one of four scan screens.
 */
package com.draverex.phonebooster.pro.util

import com.android.pelrivik.ad.getComponentIndex
import com.android.pelrivik.ad.getComponentName
import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateScanAndListActivity
import com.draverex.phonebooster.pro.ui.battery.BatteryScanAndListActivity
import com.draverex.phonebooster.pro.ui.clean.TrashListActivity
import com.draverex.phonebooster.pro.ui.security.SecurityActivity
import com.draverex.phonebooster.pro.ui.security.SecurityCache
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.BaseApp

object ScanNotifyManager {
    /**
     * Finishes the activity named by BoosterApplication.lastActivityName, but leaves it alone when
     * it is the trash, accelerate, security or battery scan screen.
     */
    fun checkCurrentActivity() {
        if (excludedActivities.contains(BoosterApplication.lastActivityName)) {
            return
        }
        ActivityStackManager.getInstance().finishActivityByName(BoosterApplication.lastActivityName)
    }

    /**
     * Read-only view of the thirteen component names that NotifyCheckTask handles.
     */
    val ADPlacements: List<String>
        get() = adPlacements
    const val STATE_IDLE = 0
    val isIsForeground: Boolean
        get() = isForeground

    private val excludedActivities: List<String> = listOf(TrashListActivity::class.java.getName(), AccelerateScanAndListActivity::class.java.getName(), SecurityActivity::class.java.getName(), BatteryScanAndListActivity::class.java.getName())
    private val adPlacements: List<String> = listOf("Open_Screen_Junkfiles_Scan_Insert", "Junkfiles_Scan_Insert_NotExcellent", "Junkfiles_Scan_Insert_Excellent", "PhoneBooster_Scan_Insert_NotExcellent", "PhoneBooster_Scan_Insert_Excellent", "Open_Screen_Safety_Scan_Insert", "Safety_Scan_Insert", "Battry_Scan_Insert_NotExcellent", "Battry_Scan_Insert_Excellent", "Junkfiles_ScanResult_Mix", "PhoneBooster_ScanResult_Mix", "Safety_RepairResult_Mix", "Battry_ScanResult_Mix")
    private var isForeground = false

    //延迟30秒执行通知检测
    fun scheduleNotifyCheck() {
        getComponentName()
        val component = getComponentName()
        when (component) {
            "Open_Screen_Safety_Scan_Insert", "Safety_RepairResult_Mix", "Safety_Scan_Insert" -> SecurityCache.scanFinished = true
        }
        // The hasCallbacks check keeps repeated calls from stacking posts: a second call within
        // the 30 seconds does not restart the delay, so the task still runs 30 seconds after the
        // first call.
        if (!BaseApp.getHandler().hasCallbacks(notifyRunnable)) {
            BaseApp.getHandler().postDelayed(notifyRunnable, 30 * 1000L)
        }
    }

    //清除延迟任务
    fun cancelNotifyCheck() {
        BaseApp.getHandler().removeCallbacks(notifyRunnable)
    }

    /** Set when a push opens a scan screen over an ad screen; the scan screen then finishes that one. */
    private var needFinishAdActivity = false

    fun isNeedFinishAdActivity(): Boolean = needFinishAdActivity

    fun setNeedFinishAdActivity(need: Boolean) {
        needFinishAdActivity = need
    }

    fun finishAdActivity() {
        checkCurrentActivity()
    }

    fun markBackground() {
        isForeground = false
    }

    fun setForeground(isForeground: Boolean) {
        this.isForeground = isForeground
    }

    fun preloadAd() {
        getComponentIndex()
    }

    private val notifyRunnable = NotifyCheckTask
}
