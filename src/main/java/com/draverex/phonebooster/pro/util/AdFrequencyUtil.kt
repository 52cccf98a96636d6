package com.draverex.phonebooster.pro.util

import android.app.Activity
import android.app.ActivityManager
import androidx.fragment.app.Fragment
import com.pelrivik.android.base.utils.SharedPrefs

/**
 * Timing rules for ads and background work: the minimum gap between interstitials, the times the
 * server configs were fetched (a newly fetched config makes the cached copy stale), and the
 * checks that keep background work and ads away while the device is driven by an automated test
 * (monkey), or from a page that is already gone.
 */
object AdFrequencyUtil {

    /** Minimum gap between two interstitials. */
    private const val AD_INTERVAL = 30_000L

    private const val KEY_LAST_AD_TIME = "ad_frequency_last_ad_time"
    private const val KEY_LAST_SHOW_TIME = "ad_frequency_last_show_time"
    private const val KEY_LAST_TIME = "ad_frequency_last_time"
    private const val KEY_CONFIG_HASH_TIME = "ad_frequency_config_hash_time"
    private const val KEY_CONFIG_BY_COUNTRY_TIME = "ad_frequency_config_by_country_time"

    /** The fetch times the cached configs were read at. */
    @Volatile
    private var configCheckedAt = -1L

    @Volatile
    private var configByCountryCheckedAt = -1L

    private fun prefs(): SharedPrefs = SharedPrefs.getInstance()

    /** True under an automated UI test, where background work and ads are left out. */
    @JvmStatic
    fun isLimited(): Boolean = ActivityManager.isUserAMonkey()

    @JvmStatic
    fun isScreenOnBlocked(): Boolean = isLimited()

    @JvmStatic
    fun isScreenOffBlocked(): Boolean = isLimited()

    @JvmStatic
    fun isBatteryBlocked(): Boolean = isLimited()

    @JvmStatic
    fun isScanBlocked(): Boolean = isLimited()

    @JvmStatic
    fun shouldSkipNetworkQuery(): Boolean = isLimited()

    /** An ad is skipped under a test run or while the last one is within the interval. */
    @JvmStatic
    fun shouldSkipAd(): Boolean = isLimited() || isWithinAdInterval()

    /**
     * True while the last interstitial was shown less than [AD_INTERVAL] ago. Each of the three
     * recorded times counts; a time set to 0 (or in the future, after a clock change) does not.
     */
    @JvmStatic
    fun isWithinAdInterval(): Boolean {
        val now = System.currentTimeMillis()
        val last = listOf(
            prefs().getLong(KEY_LAST_AD_TIME, 0L),
            prefs().getLong(KEY_LAST_SHOW_TIME, 0L),
            prefs().getLong(KEY_LAST_TIME, 0L)
        ).filter { it <= now }.maxOrNull() ?: 0L
        val elapsed = now - last
        return last > 0L && elapsed in 0 until AD_INTERVAL
    }

    @JvmStatic
    fun setLastAdTime(time: Long) {
        prefs().putLong(KEY_LAST_AD_TIME, time)
    }

    @JvmStatic
    fun setLastShowTime(time: Long) {
        prefs().putLong(KEY_LAST_SHOW_TIME, time)
    }

    @JvmStatic
    fun setLastTime(time: Long) {
        prefs().putLong(KEY_LAST_TIME, time)
    }

    @JvmStatic
    fun setConfigHashTime(time: Long) {
        prefs().putLong(KEY_CONFIG_HASH_TIME, time)
    }

    @JvmStatic
    fun setConfigByCountryTime(time: Long) {
        prefs().putLong(KEY_CONFIG_BY_COUNTRY_TIME, time)
    }

    /**
     * True while no config was fetched since the last check; the first check, and the first
     * check after a fetch, give false so the caller reloads it.
     */
    @JvmStatic
    fun isConfigValid(): Boolean {
        val fetched = prefs().getLong(KEY_CONFIG_HASH_TIME, 0L)
        val valid = fetched == configCheckedAt
        configCheckedAt = fetched
        return valid
    }

    @JvmStatic
    fun isConfigByCountryValid(): Boolean {
        val fetched = prefs().getLong(KEY_CONFIG_BY_COUNTRY_TIME, 0L)
        val valid = fetched == configByCountryCheckedAt
        configByCountryCheckedAt = fetched
        return valid
    }

    /** A fragment no longer shown in a live activity takes no ad refresh. */
    @JvmStatic
    fun isInvalid(fragment: Fragment?): Boolean {
        val activity = fragment?.activity
        return fragment == null || !fragment.isAdded || fragment.isDetached || activity == null ||
            activity.isFinishing || activity.isDestroyed
    }

    @JvmStatic
    fun isFragmentInvalid(fragment: Fragment?): Boolean = isInvalid(fragment)

    @JvmStatic
    fun shouldSuppressAd(activity: Activity?): Boolean =
        activity == null || activity.isFinishing || activity.isDestroyed || isLimited()
}
