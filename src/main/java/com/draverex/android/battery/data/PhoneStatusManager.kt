/*
 * Singleton holding mutable battery status values that any caller can read or change.
 */
package com.draverex.android.battery.data

/**
 * 手机状态数据
 */
object PhoneStatusManager {
    var percent = 0
    var health = 0
    var isCharging = true
    var startPercent = 0
    var startChargeTime = 0L
    var totalCapacity = 0.0
}
