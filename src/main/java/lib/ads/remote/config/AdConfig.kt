package lib.ads.remote.config

import com.android.pelrivik.ad.isAdFree

/**
 * Whether the junk scan holds its result for the configured scan delay (the time an interstitial
 * gets to show). Ad-free users and members get no delay.
 */
object AdConfig {
    @JvmStatic
    fun isScanDelayEnabled(): Boolean = !isAdFree()

    @JvmStatic
    fun isScanDelayEnabledFor(isMember: Boolean): Boolean = !isMember && isScanDelayEnabled()
}
