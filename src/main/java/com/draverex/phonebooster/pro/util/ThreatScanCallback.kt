/*
 * Folds one threat scan result into a running count. Threats the scanner lists as ignored are
 * dropped. Previously visible threats that are missing from the new result are added back if their
 * app is still installed or their file still exists. In auto mode, unless
 * AppUtils.isAndroid7Device, it then shows a reminder and records usage. Finally the callback
 * receives the total.
 */
package com.draverex.phonebooster.pro.util

import android.content.Context

import com.draverex.phonebooster.pro.data.ThreatInfo
import com.draverex.phonebooster.pro.kaspersky.ThreatScanner.ScanCallback
import com.draverex.phonebooster.pro.kaspersky.ThreatScanner
import com.draverex.phonebooster.pro.metrics.tracking.PushStats
import com.draverex.phonebooster.pro.notification.service.RemindNotifier
import com.android.skyunion.statistics.EventTracker
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.PermissionsHelper

import java.util.ArrayList

import kotlin.jvm.internal.Ref.IntRef

class ThreatScanCallback internal constructor(
    private val context: Context,
    private val foundCount: IntRef,
    private val autoCleanEnabled: Boolean?,
    private val resultCallback: ProgressCallback?
) :
    ScanCallback {

    override fun onThreatsFound(threats: ArrayList<ThreatInfo>?) {
        val isIgnored = ThreatScanner.getIgnoredThreats()
        var filtered = ArrayList<ThreatInfo>()

        // 过滤掉已忽略的项
        if (threats!!.isNotEmpty()) {
            threats.forEach { threat ->
                var isIgnoreItem = false
                isIgnored.forEach { ignored ->
                    if (ignored.isApplication) {
                        if (ignored.packageName == threat.packageName) {
                            isIgnoreItem = true
                        }
                    } else {
                        if (ignored.fileFullPath == threat.fileFullPath) {
                            isIgnoreItem = true
                        }
                    }
                }
                if (!isIgnoreItem) {
                    filtered.add(threat)
                }
            }
        }

        // 合并其余仍然存在的项
        val blockedItems: ArrayList<ThreatInfo> = ArrayList()
        val items = ThreatScanner.getVisibleThreats()
        // A visible item is kept only if no filtered threat matches it, so an item in both lists
        // is counted once, from the new result.
        items.forEach { item ->
            var isValid = true
            filtered.forEach { found ->
                if (found.isApplication) {
                    if (found.packageName == item.packageName) {
                        isValid = false
                    }
                } else {
                    if (found.fileFullPath == item.fileFullPath) {
                        isValid = false
                    }
                }
            }
            if (isValid) {
                if (item.isApplication) {
                    // 判断是应用是否已经安装
                    if (AppUtils.isPackageInstalled(context, item.packageName)) {
                        blockedItems.add(item)
                    }
                } else {
                    if (FileUtils.exists(item.fileFullPath)) {
                        blockedItems.add(item)
                    }
                }
            }
        }

        filtered.addAll(blockedItems)

        // Adds to the counter instead of replacing it; for example, 3 filtered plus 2 carried-over
        // items take a total of 4 to 9.
        foundCount.element += filtered.size

        // 自动检测时发送通知
        if (autoCleanEnabled == true && !AppUtils.isAndroid7Device) {

            // 判断是否有权限
            if (!PermissionsHelper.hasPermissions(context)) {
                // Returning here also skips the final onProgress, so the caller gets no result
                // when the permission is missing.
                PushStats.defaultMode
                EventTracker.trackEvent("notice_no_permission")
                PushStats.logPushFail("AutoSafety")

                // 直接返回, 不做处理
                return
            }

            // Checks again inside the lock so two racing callers do not both create the
            // RemindNotifier.
            if (RemindNotifier.instance == null) {
                synchronized(RemindNotifier::class.java) {
                    if (RemindNotifier.instance == null) {
                        RemindNotifier.instance = RemindNotifier()
                    }
                }
            }
            RemindNotifier.instance?.showRemindNotification(context, 15)
            PushStats.logPushShow("AutoSafety")

            val instance = TodayUseFunctionUtils
            // Records the running total, not only this call's items, as usage of the Safe
            // function.
            instance.recordUsage(
                foundCount.element.toLong(),
                TodayUseFunctionUtils.UseFunction.Safe, true
            )
        }

        resultCallback?.onProgress(foundCount.element)

    }

}
