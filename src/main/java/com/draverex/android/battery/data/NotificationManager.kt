/*
 * Keeps notification IDs, channel IDs, intent keys and mutable battery and charging state in one
 * singleton object that the whole process shares, and cancels posted notifications through
 * NotificationManagerCompat. The state fields are plain vars that any caller may read or write.
 * Only isShowBatteryDialog is volatile, so it is the only field whose writes are guaranteed
 * visible across threads. clearBatteryNotificationBar cancels the notification posted under
 * NOTI_CTRL_ID_CHARGE by passing that ID to clearNotificationBar with the default context.
 */
package com.draverex.android.battery.data

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.draverex.android.battery.drawing.RingPainter
import com.pelrivik.android.base.BaseApp

/**
 * 通知栏管理
 */
object NotificationManager {

    // 通知类型
    const val NOTIFICATION_TYPE_BATTERY_CHARGING = 10001
    const val NOTIFICATION_TYPE_BATTERY_FULL = 10002
    const val NOTIFICATION_TYPE_BATTERY_REMOVED = 10003
    const val NOTIFICATION_TYPE_BATTERY4 = 10004

    const val INTENT_PARAM_CHARGE = "intent_param_charge"
    const val FROM_NOTIFICATION = "from_notification"

    const val NOTI_CTRL_ID_CHARGE = 20200611
    const val NOTI_CTRL_ID_CHARGING = 20200612

    // 通知栏ID
    const val CHANNEL_ID_BATTERY = "channel_id_battery"
    const val CHANNEL_ID_BATTERY2 = "channel_id_battery2"
    const val CHANNEL_ID_GLOBAL = "channel_id_global"
    const val CHANNEL_ID_GLOBAL_LOW = "channel_id_global_low"

    var showDischarge = false
    var showCharged = false

    @Volatile
    var isShowBatteryDialog = false

    var isShowIngNoti: Boolean = false
    var current: Int = 0
    var useTime: Long = 0L
    var chargeTime: Int = 0
    var isCharge = true
    var temp: String = ""
    var finishTime: Int = 0
    var formerPercent = 0
    var percent = 0
    /**
     * One RingPainter is built when this object is first initialized, so its color resource lookup
     * runs at that moment.
     */
    var providerHeper = RingPainter()
    var capacityValue: Double = 0.0

    // 充电和非充电状态切换
    var isConnectCharger: Boolean = false
    var isUnplugCharger: Boolean = false
    var onEventType: Int = 0

    // 起始充电时间
    var initialChargeTime: Long = 0L
    var initialChargePercent = 0

    /**
     * The default context is read from BaseApp on each call. A null context returns without
     * cancelling, and any exception from cancel is printed, not thrown.
     */
    fun clearNotificationBar(notificationId: Int, context: Context? = BaseApp.getInstance().context) {
        try {
            NotificationManagerCompat.from(context ?: return).cancel(notificationId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清除电池通知栏
     */
    fun clearBatteryNotificationBar() {
        clearNotificationBar(NOTI_CTRL_ID_CHARGE)
    }

}
