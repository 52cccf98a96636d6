/*
 * Polls once a second until no stats permissions are missing, then hands off to SettingReturnTask
 * through the shared handler. SettingReturnTask closes the permission dialog, stops the polling
 * and, when the user was sent to settings, finishes the activity started with request code 10086
 * and opens DepthCleanActivity and then AppManageActivity. Once the activity is finishing or
 * destroyed, polling stops by removing the pending callbacks.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.content.Intent
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.ui.appmanage.AppManageActivity
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.pelrivik.android.base.HandlerHelper
import ad.util.CommonUtils
import java.security.AccessController

class PermissionPollTask(private val activity: DepthCleanActivity) : Runnable {


    override fun run() {
        if (AccessController.getContext() != null && !activity.isFinishingOrDestroyed()) {
            var list: ArrayList<String>? = null
            try {
                // A thrown exception leaves list null, which then goes through the same emptiness
                // check as a real result.
                list = PermissionSettingsHelper.getMissingStatsPermissions(activity)
            } catch (e: Exception) {
            }
            // Keep polling while permissions are still missing
            if (CommonUtils.isNotEmptyCollection(list)) {
                // Reposts this same instance, so removeCallbacks(this) can cancel it.
                HandlerHelper.getHandler().postDelayed(this, 1000L)
            } else {
                HandlerHelper.post(SettingReturnTask(this))
            }
        } else {
            HandlerHelper.getHandler().removeCallbacks(this)
        }
    }


    internal inner class SettingReturnTask(private val poll: PermissionPollTask) : Runnable {


        override fun run() {
            if (!activity.isFinishingOrDestroyed()) {
                CommonHelper.dismissActivityDialogs(activity, activity.mPermissonSingleDialog)
                HandlerHelper.getHandler().removeCallbacks(poll)
                // toSetting is cleared before navigating so that a later completion does not open
                // the screens again.
                if (activity.toSetting) {
                    activity.toSetting = false
                    if (!activity.isFinishing) {
                        try {
                            // finishActivity closes an activity that this one started for a result
                            // with request code 10086.
                            activity.finishActivity(10086)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    if (activity.fromHomeBall) {
                        EventTracker.flushEvents()
                    }
                    try {
                        // DepthCleanActivity is started first so that AppManageActivity, with
                        // TAG_IS_GO_APK set, ends up on top of it.
                        activity.startActivity(
                            Intent(
                                activity,
                                DepthCleanActivity::class.java
                            )
                        )
                        activity.startActivity(
                            Intent(
                                activity,
                                AppManageActivity::class.java
                            ).putExtra("TAG_IS_GO_APK", true)
                        )
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
        }
    }
}
