/*
 * Runnable that finishes LocalNotificationActivity on API levels below 29 if it is on the activity
 * stack, then reads the current component name and reports a matching scan result through
 * RemindNotifier. Each reporting branch gathers a different figure: the formatted junk size from
 * CleanManager, the cached battery app count, or the app count from the accelerate scan result.
 * Before reporting, each branch lazily creates the shared RemindNotifier under a lock on its
 * class. ScanNotifyManager posts this object with a delay on BaseApp's handler, so it runs on that
 * handler's thread.
 */
package com.draverex.phonebooster.pro.util

import android.os.Build
import com.android.pelrivik.ad.getComponentName
import com.draverex.phonebooster.pro.data.ThreatInfo
import com.draverex.phonebooster.pro.notification.service.RemindNotifier
import com.draverex.phonebooster.pro.notification.ui.LocalNotificationActivity
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateScanHelper
import com.draverex.phonebooster.pro.ui.battery.BatteryAppsCache
import com.draverex.phonebooster.pro.ui.clean.CleanManager
import com.draverex.phonebooster.pro.ui.security.SecurityCache
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.FileSizeFormatter

internal object NotifyCheckTask : Runnable {
    override fun run() {
        if (Build.VERSION.SDK_INT < 29 && ActivityStackManager.getInstance().hasActivity(LocalNotificationActivity::class.java.name)) {
            ActivityStackManager.getInstance().finishActivity(LocalNotificationActivity::class.java)
        }
        getComponentName()

        // The four branches cover all thirteen names in ScanNotifyManager's placement list; any
        // other name leaves the task with nothing to do.
        val component = getComponentName()
        when (component) {
            "Open_Screen_Junkfiles_Scan_Insert", "Junkfiles_Scan_Insert_NotExcellent", "Junkfiles_Scan_Insert_Excellent", "Junkfiles_ScanResult_Mix"
            -> {
                val instance = CleanManager.getInstance()
                val format = FileSizeFormatter.formatFileSize(instance.getTotalTrashSize())
                // junkSize is the formatted number text with the unit appended directly, with no
                // separator between them.
                val junkSize = CommonHelper.formatSizeValue(format) + format.unit
                // Double-checked creation: the outer check skips the lock once an instance exists,
                // and the inner one keeps two threads from each installing a new RemindNotifier.
                if (RemindNotifier.getInstance() == null) {
                    synchronized(RemindNotifier::class.java) {
                        if (RemindNotifier.getInstance() == null) {
                            RemindNotifier.setInstance(RemindNotifier())
                        }
                    }
                }


                // The ?. call skips the report if getInstance still yields null; the junk branch
                // sends code 25 with the size text.
                RemindNotifier.getInstance()?.reportScanResult(BaseApp.getInstance().context, 25, junkSize)

            }
            "Battry_Scan_Insert_NotExcellent", "Battry_Scan_Insert_Excellent", "Battry_ScanResult_Mix" -> {
                var appSize = 0
                // A null BatteryAppsCache.apps list counts as zero apps, so the report then
                // carries "0".
                BatteryAppsCache.apps?.let {
                    appSize = it.size
                }
                if (RemindNotifier.getInstance() == null) {
                    synchronized(RemindNotifier::class.java) {
                        if (RemindNotifier.getInstance() == null) {
                            RemindNotifier.setInstance(RemindNotifier())
                        }
                    }
                }

                // The battery report uses code 28 with the app count as a decimal string, so 3
                // cached apps send "3".
                RemindNotifier.getInstance()?.reportScanResult(BaseApp.getInstance().context, 28, appSize.toString())
            }
            "PhoneBooster_Scan_Insert_NotExcellent", "PhoneBooster_Scan_Insert_Excellent", "PhoneBooster_ScanResult_Mix" -> {
                var appSize = 0
                val result = AccelerateScanHelper.getScanResult()

                // A null scan result or a null first element both leave the count at zero; only
                // the first part of the pair is counted.
                if (result != null) {
                    result.first?.let {
                        appSize = it.size
                    }
                }
                if (RemindNotifier.getInstance() == null) {
                    synchronized(RemindNotifier::class.java) {
                        if (RemindNotifier.getInstance() == null) {
                            RemindNotifier.setInstance(RemindNotifier())
                        }
                    }
                }
                // The accelerate report uses code 26 with the counted apps as text.
                RemindNotifier.getInstance()?.reportScanResult(BaseApp.getInstance().context, 26, appSize.toString())
            }
            "Open_Screen_Safety_Scan_Insert", "Safety_Scan_Insert", "Safety_RepairResult_Mix" -> {
                // Whether or not threats were found, this branch only makes sure the shared
                // RemindNotifier exists; a null threat list counts as zero.
                var count = 0
                val threatList: List<ThreatInfo?>? = SecurityCache.threatList
                if (threatList != null) {
                    count = threatList.size
                }
                // 此处不发送通知
                if (count > 0) {
                    if (RemindNotifier.getInstance() == null) {
                        synchronized(RemindNotifier::class.java) {
                            if (RemindNotifier.getInstance() == null) {
                                RemindNotifier.setInstance(RemindNotifier())
                            }
                        }
                    }

                    if (RemindNotifier.getInstance() != null) {
                        BaseApp.getInstance().context
                        count.toString()
                    }
                } else {
                    if (RemindNotifier.getInstance() == null) {
                        synchronized(RemindNotifier::class.java) {
                            if (RemindNotifier.getInstance() == null) {
                                RemindNotifier.setInstance(RemindNotifier())
                            }
                        }
                    }

                    if (RemindNotifier.getInstance() != null) {
                        BaseApp.getInstance().context
                    }
                }
            }
        }

    }

}
