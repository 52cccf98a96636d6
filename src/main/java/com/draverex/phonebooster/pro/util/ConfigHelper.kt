package com.draverex.phonebooster.pro.util

import com.draverex.phonebooster.pro.data.net.model.ConfigByCountry

/**
 * The app's cloud configuration: the country config the server gave (PermissionSettingsHelper
 * keeps it) and, on start(), the garbage library update.
 */
class ConfigHelper private constructor() {
    /** Starts the cloud garbage library update (once a day, see AggregationGarbageManager). */
    fun start() {
        AggregationGarbageManager.getInstance().update()
    }

    companion object {
        private val shared by lazy { ConfigHelper() }

        @JvmStatic
        fun getInstance(): ConfigHelper? = shared

        @JvmStatic
        fun getConfigByCountry(): ConfigByCountry? = PermissionSettingsHelper.getConfigByCountry()

        @JvmStatic
        fun parseIntOrDefault(value: String?, default: Int): Int = PermissionSettingsHelper.parseIntOrDefault(value, default)
    }
}
