package com.fenrovio.android.multi.ad.config;

/**
 * Build settings of the ad layer.
 */
public class ADSharedPrefConfig {

    /**
     * Build type the ad SDK starts with: its ordinal picks the server app id (0: release app,
     * 1 and 2: the test app); anything but RELEASE counts as debug for reports and schedules.
     */
    public enum BuildConfigAd {
        RELEASE,
        DEBUG,
        TEST
    }
}
