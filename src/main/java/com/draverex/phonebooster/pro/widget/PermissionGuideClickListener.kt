/*
 * Handles taps on the permission guide controls of a PermissionGuideControllView, with kind
 * choosing the action. When ClickGuard does not report a fast click, each kind opens or requests a
 * permission screen through PermissionSettingsHelper or owner.openPermissionSettings, or does
 * neither. Some kinds also record CleanScanManager.lastClickEvent. Each kind then reports a status
 * code to owner.statusCallBack, and that report is skipped when the callback is null.
 */
package com.draverex.phonebooster.pro.widget

import android.view.View
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs

class PermissionGuideClickListener(
    val owner: PermissionGuideControllView,
    val kind: Int
): View.OnClickListener{

    /**
     * Kind 5 reports 1 without opening anything. Any kind outside 0 to 9 throws
     * NullPointerException.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                if (!ClickGuard.isFastClick()) {
                    // Kind 0 stores noti_lockscreen_visibility as true before requesting
                    // auto-start with true. Kind 1 makes the same request with false and skips the
                    // preference. Both report -1.
                    SharedPrefs.getInstance().putBoolean("noti_lockscreen_visibility",true)
                    PermissionSettingsHelper.requestAutoStartPermission(
                        true,
                        owner.activity
                    )
                    owner.statusCallBack?.onStatusChanged(owner, -1)
                }
            }
            1 -> { if (!ClickGuard.isFastClick()) { PermissionSettingsHelper.requestAutoStartPermission(
                false,
                owner.activity
            )
                owner.statusCallBack?.onStatusChanged(owner, -1)
            }

            }
            2 -> { if (!ClickGuard.isFastClick()) {
                PermissionSettingsHelper.requestExactAlarmPermission(owner.activity)
                // Kind 2 requests the exact alarm permission, logs a tracking event and reports 6.
                EventTracker.trackSubEvent("Android12_AlarmPermission_Confirm_Click","PermissionManage")
                owner.statusCallBack?.onStatusChanged(owner, 6)
            } }
            3 -> { if (!ClickGuard.isFastClick()) {
                owner.statusCallBack?.onStatusChanged(
                    owner,
                    0
                )
            } }
            4 -> { if (!ClickGuard.isFastClick()) {
                // Kinds 3 and 4 both report 0; only kind 4 sets CleanScanManager.lastClickEvent.
                CleanScanManager.lastClickEvent = "PermissionManagement_Atuo_PermissionGuide_Light_Click"
                owner.statusCallBack?.onStatusChanged(
                    owner,
                    0
                )
            } }
            5 -> { if (!ClickGuard.isFastClick()) {
                owner.statusCallBack?.onStatusChanged(owner, 1)
            } }
            6 -> { if (!ClickGuard.isFastClick()) {
                // Kind 6 opens usage access settings and reports 12, while kind 7 requests
                // notification listener access and reports 3.
                owner.openPermissionSettings(android.Manifest.permission.PACKAGE_USAGE_STATS)
                owner.statusCallBack?.onStatusChanged(owner, 12)
            } }
            7 -> { if (!ClickGuard.isFastClick()) {
                CleanScanManager.lastClickEvent = "PermissionManagement_Permission4_GuideLight_Click"
                PermissionSettingsHelper.requestNotificationListenerPermission(owner.activity)
                owner.statusCallBack?.onStatusChanged(owner, 3)
            } }
            8 -> { if (!ClickGuard.isFastClick()) {
                CleanScanManager.lastClickEvent = "PermissionManagement_Permission5_GuideLight_Click"
                // Kinds 8 and 9 both open BACKGROUND_POP settings, show the owner's confirm step
                // and report 8; only kind 8 records lastClickEvent.
                owner.openPermissionSettings("BACKGROUND_POP")
                owner.showPermissionConfirm()
                owner.statusCallBack?.onStatusChanged(owner, 8)
            } }
            9 -> { if (!ClickGuard.isFastClick()) {
                owner.openPermissionSettings("BACKGROUND_POP")
                owner.showPermissionConfirm()
                owner.statusCallBack?.onStatusChanged(owner, 8)
            } }
            else -> throw NullPointerException()
        }
    }
}
