/*
 * Waits 10 seconds on the IO dispatcher, then checks whether UserCache has a snid. If it does not,
 * and fewer than five retries have been made, it calls itself again. Otherwise it reads the device
 * brand and sends a tracking event for each known model string that the brand contains. Each retry
 * starts a new coroutine with its own 10-second delay.
 */
@file:JvmName("UpDeviceEventUtil")

package com.draverex.phonebooster.pro.util

import com.android.skyunion.statistics.EventTracker
import com.pelrivik.android.base.common.UserCache
import lib.stats.storage.StoragePath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * File-level state shared by every call, counting retries made while the snid is still missing.
 */
var retryCount = 0

/**
 * Report device event
 */
fun reportDeviceEvent() {
    GlobalScope.launch(Dispatchers.IO) {
        delay(10 * 1000)
        // Retry up to 5 times while the user id is not yet available
        if (retryCount < 5 && UserCache.getSnid().isNullOrEmpty()) {
            retryCount++
            reportDeviceEvent()
            return@launch
        }
        // Resetting here gives a later call its full five retries again.
        retryCount = 0
        val deviceName = StoragePath.getDeviceBrand()

        // Matches ignore case, and the checks are separate ifs, so a brand string that contains
        // several model strings sends each event.
        if (deviceName.contains("motorola moto e20", true)) {
            EventTracker.trackEvent("Device_E20")
        }

        if (deviceName.contains("samsung sm-a022m", true)) {
            EventTracker.trackEvent("Device_A002M")
        }
        if (deviceName.contains("redmi m2006c3lg", true)) {
            EventTracker.trackEvent("Device_M2006C3LG")
        }
        if (deviceName.contains("samsung SM-G960U1", true)) {
            EventTracker.trackEvent("Device_SM_G960U1")
        }
        if (deviceName.contains("OPPO CPH1989", true)) {
            EventTracker.trackEvent("Device_CPH1989")
        }
    }
}
