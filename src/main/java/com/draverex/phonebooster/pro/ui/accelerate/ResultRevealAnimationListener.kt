/*
 * Finishes the scan result once the reveal animation ends. It adds the new apps to the activity's
 * list, then matches every entry by package name against the shared map. The first entry seen for
 * a package is stored in the map, and later entries copy name, icon and usage times from it. Each
 * entry is preselected, the list is sorted and the count label is updated. The activity's refresh
 * steps then run in order, and allComplete is set last.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.util.AppInfoAccelerate
import com.atn.smart.cleanmaster.R as AppR
import com.pelrivik.android.base.utils.SharedPrefs

internal class ResultRevealAnimationListener(
    internal val activity: AccelerateScanAndListActivity,
    private val newApps: ArrayList<AppInfoAccelerate>
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator?) {
        // If the activity is going away, nothing is merged, refreshed or flagged.
        if (activity.isFinishingOrDestroyed()) return
        activity.mAppsData?.addAll(newApps)
        val list = activity.mAppsData
        if (list != null) {
            for (further in list) {
                try {
                    // Entries without a package name are neither cached nor preselected.
                    val pkgName = further.packageName ?: continue
                    if (AccelerateScanAndListActivity.map[pkgName] == null) {
                        val s = activity.TAG
                        AccelerateScanAndListActivity.map[pkgName] = further
                    } else {
                        val s2 = activity.TAG
                        val cached = AccelerateScanAndListActivity.map[pkgName]
                        further.appName = cached!!.appName
                        further.icon = cached.icon
                        further.totalTime = cached.totalTime
                        further.lastTimeUsed = cached.lastTimeUsed
                    }
                    activity.mChooseAppMap?.set(pkgName, true)
                } catch (_: Exception) {
                }
            }
        }
        val appList = activity.mAppsData
        if (appList != null) {
            // The sort is ascending by isGPEnable, then by totalTime; ties keep their existing
            // order because the sort is stable.
            appList.sortWith(compareBy<AppInfoAccelerate>({ it.isGPEnable }, { it.totalTime }))
        }
        val right = activity.findViewById<TextView>(R.id.tvTotalPrograme)
        if (right != null) {
            // The label shows "/" followed by the formatted count, using "0" when the list is
            // null.
            right.text = "/" + activity.getString(
                AppR.string.permission_txt_many,
                activity.mAppsData?.size?.toString() ?: "0"
            )
        }
        activity.initMultiData()
        activity.refreshChooseBtn()
        activity.refreshNumUI()
        activity.runRecyclerViewAnimation()
        SharedPrefs.getInstance().putBoolean("refresh_home_ram", true)
        activity.allComplete = true
    }
}
