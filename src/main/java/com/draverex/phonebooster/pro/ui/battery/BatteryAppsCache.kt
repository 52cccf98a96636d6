/*
 * Holds one shared, lazily created list of battery app entries; release() empties it and resets it
 * to null.
 */
package com.draverex.phonebooster.pro.ui.battery

import com.draverex.phonebooster.pro.util.AppInfoBattery

object BatteryAppsCache {
    var apps: ArrayList<AppInfoBattery>? = null

    fun ensureApps() {
        apps = if (apps == null) ArrayList() else apps
    }

    fun release() {
        if (apps != null) {
            apps!!.clear()
            apps = null
        }
    }

}
