package com.fenrovio.android.multi.admanager.waterfall;

/**
 * Why a limiter held back an ad request or show; reported with the limit event.
 */
public enum RequestLimitType {
    REQUEST_FREQUENCY_LIMITED,
    REQUEST_RETRY_LIMITED,
    IMPRESSION_FREQUENCY_LIMITED,
    CONSUMPTION_RATE_LIMITED
}
