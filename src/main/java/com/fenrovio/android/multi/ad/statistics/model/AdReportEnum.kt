package com.fenrovio.android.multi.ad.statistics.model

/**
 * The ad layer's report events: name sent as "event", numeric id the server's report list names,
 * and level (0: always sent; otherwise only when the server's report list holds the id).
 */
enum class AdReportEnum(val eventName: String, val eventId: Int, val level: Int) {
    REGISTER("register", 1, 0),
    SDK_START("sdk_start", 2, 0),
    HEARTBEAT("heartbeat", 3, 0),
    SNAPSHOT("ad_snapshot", 4, 0),
    SDK_INIT("ad_sdk_init", 5, 0),
    LOAD_START("ad_load_start", 10, 0),
    LOAD_REQUEST("ad_load_request", 11, 0),
    LOAD_RESULT("ad_load_result", 12, 0),
    LOAD_FAIL("ad_load_fail", 13, 0),
    LOAD_TIME("ad_load_time", 14, 1),
    SHOW("ad_show", 20, 0),
    SHOW_FAIL("ad_show_fail", 21, 0),
    SHOW_SOURCE("ad_show_source", 22, 1),
    IMPRESSION("ad_impression", 23, 0),
    CLICK("ad_click", 24, 0),
    PAID("ad_paid", 25, 0),
    CACHE("ad_cache", 30, 1),
    CACHE_REMOVED("ad_cache_removed", 31, 1),
    CACHE_SELECTED("ad_cache_selected", 32, 1),
    WATERFALL_START("ad_waterfall_start", 40, 1),
    WATERFALL_RESULT("ad_waterfall_result", 41, 0),
    WATERFALL_LIST("ad_waterfall_list", 42, 1),
    LEVEL_CHANGE("ad_level_change", 43, 1),
    LIMIT("ad_limit", 50, 0),
    BID("ad_bid", 60, 1),
    S2S_BID("ad_s2s_bid", 61, 1),
    AD_BANNER_REFRESH("ad_banner_refresh", 70, 1),
    STOP_PRELOAD("ad_stop_preload", 71, 1),
    ERROR("ad_error", 90, 0),
    APP_EVENT("ad_app_event", 91, 0)
}
