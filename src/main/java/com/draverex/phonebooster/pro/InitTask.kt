/*
 * Does start-up bookkeeping as a Bolts continuation: it requests a push token, sets the statistics
 * config source, then updates SharedPrefs flags. The stored version code is compared with the
 * installed one, so the install-or-upgrade branch runs once per new version, and a stored code of
 * 0 marks a first run.
 */
package com.draverex.phonebooster.pro

import bolts.Continuation
import bolts.Task
import com.android.skyunion.statistics.StatisticsManager
import com.draverex.phonebooster.pro.push.PushManager
import com.draverex.phonebooster.pro.util.Analytics
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.AppUtils
import com.pelrivik.android.base.utils.SharedPrefs
import lib.app.info.AppInfoUtils
import ad.util.CommonUtils

class InitTask(private val application: BoosterApplication) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>?): Any? {
        // Called outside any try block, so an exception here leaves then before any later step
        // runs.
        PushManager.getInstance().fetchToken()
        try {
            StatisticsManager.getInstance()
                .setConfigSource(StatisticsConfigSource(application))
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        SharedPrefs.getInstance().putBoolean("is_first_battery_receive", true)

        // 检查上报状态
        val statusSuccess: Long = SharedPrefs.getInstance().getLong("alive_report_hour_success", 0)
        val statusPending: Long = SharedPrefs.getInstance().getLong("alive_report_hour_pending", 0)
        // The bitwise AND keeps only the bits set in both values. For example, success 10 (1010)
        // and pending 6 (0110) store pending as 2 (0010).
        SharedPrefs.getInstance().putLong("alive_report_hour_pending", statusSuccess and statusPending)

        val mRecordVersionCode: Long = SharedPrefs.getInstance().getLong("app_current_version_code", 0)

        try {
            if (AppUtils.getVersionCode(application) != mRecordVersionCode) {
                // 0 is the default read when no code was ever saved, so this branch means the
                // first run after install.
                if (mRecordVersionCode == 0L) {
                    val version = AppInfoUtils.getVersionName(application)
                    val pm = application.packageManager
                    try {
                        val pi =
                            pm.getPackageInfo(application.packageName, 0)
                        val firstInstallTime = pi.firstInstallTime
                        val currentTime = System.currentTimeMillis()
                        val betweenDays = CommonUtils.daysBetween(firstInstallTime, currentTime)
                        // The analytics event is sent only when the helper reports at most one day
                        // since firstInstallTime.
                        if (betweenDays <= 1) {
                            try {
                                Analytics.getInstance(BaseApp.getInstance().getContext())
                                    .logEvent("First_Install_Version", version)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Set even when the package lookup above failed, because that lookup has its
                    // own catch.
                    SharedPrefs.getInstance().putBoolean("FIRST_START_APP", true)
                }
                // Saving the installed code makes the comparison equal on later starts, so this
                // block is skipped until the version changes.
                SharedPrefs.getInstance().putLong(
                    "app_current_version_code",
                    AppUtils.getVersionCode(application)
                )
                SharedPrefs.getInstance().putBoolean("new_install_or_upgrade_initial_use", true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
