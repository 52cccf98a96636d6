/*
 * Runnable that asks the component provider's listener, if one is set, to load battery capacity
 * with the service's application context, and swallows any error.
 */
package com.draverex.phonebooster.pro.service

import android.content.IntentFilter
import com.android.skyunion.component.ComponentProvider

internal class ComponentInitTask(private val keepLiveService: KeepLiveService, intentFilter: IntentFilter) : Runnable {
    override fun run() {
        try {
            ComponentProvider.getInstance()
                .getListener()
                ?.loadBatteryCapacity(keepLiveService.applicationContext)
        } catch (e: Throwable) {
        }
    }
}
