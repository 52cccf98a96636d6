/*
 * Controller-data callback that reports an impression-frequency limit change for one ad and
 * remembers it under a key built from the instance id.
 */
package com.fenrovio.android.multi.admanager.waterfall;

import android.content.Context;

import app.ad.report.AdReportHelper;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;

public final class FrequencyLimitCallback implements AdCacheManager.ControllerCallback {
    /**
     * Each is set once in the constructor and read when the controller data arrives.
     */
    public final AdDataInfo adData;
    public final boolean isShown;
    public final Context context;

    public FrequencyLimitCallback(AdDataInfo adData, boolean isShown, Context context) {
        this.adData = adData;
        this.isShown = isShown;
        this.context = context;
    }

    @Override
    public final void onControllerData(ControllerData controllerData) {
        // Sends 1 when isShown is true and 2 otherwise, then stores isShown as the last limit
        // state; null controller data leaves both untouched.
        if (controllerData != null) {
            AdReportHelper.reportLimit(controllerData.getStrategyId(), controllerData.getCountry(), controllerData.getPlacementId(), this.adData, RequestLimitType.IMPRESSION_FREQUENCY_LIMITED, this.isShown ? 1 : 2);
            CommonHelper.putBoolean(this.context, "key_ad_show_frequency_last_limit," + this.adData.getInstanceId(), this.isShown);
        }
    }
}
