package com.draverex.phonebooster.pro.ui.accelerate

import com.draverex.phonebooster.pro.util.AppInfoAccelerate
import com.draverex.phonebooster.pro.util.AppInfoDataIntent

/**
 * Keeps the last phone-boost scan result (the running apps and the RAM percent text) while the
 * scan screen is recreated or an interstitial is shown, for the cleaning screen and the reminders.
 */
object AccelerateScanHelper {
    @Volatile
    private var savedPair: Pair<ArrayList<AppInfoAccelerate>, String>? = null

    fun savePair(pair: Pair<ArrayList<AppInfoAccelerate>, String>?) {
        savedPair = pair
    }

    fun getSavedPair(): Pair<ArrayList<AppInfoAccelerate>, String>? = savedPair

    fun getScanResult(): Pair<ArrayList<AppInfoAccelerate>, String>? = savedPair

    fun clear() {
        savedPair = null
    }

    fun reset() {
        clear()
    }

    /** The saved scan's apps as the cleaning screen's kill list; null when nothing is saved. */
    fun getNeedClearAppInfosSafe(): ArrayList<AppInfoDataIntent>? {
        val apps = savedPair?.first ?: return null
        val list = ArrayList<AppInfoDataIntent>()
        for (app in apps) {
            val item = AppInfoDataIntent()
            item.setAppName(app.getAppName())
            item.setPackageName(app.getPackageName())
            list.add(item)
        }
        return list
    }
}
