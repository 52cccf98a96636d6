package com.fenrovio.android.multi.admanager;

import android.content.Context;
import android.os.Bundle;

import app.model.AdPaid;

/**
 * Calls the ad layer makes to an implementation supplied elsewhere: paid reporting, user and
 * consent state, events, and device IDs.
 */
public interface AdSdkBridge {
    void reportAdPaid(Context context, AdPaid adPaid);

    void setUserId(String userId);

    void setConsentStatus(Context context, int consentStatus);

    void logEvent(String eventName, Bundle bundle);

    String getAppInstanceId(Context context);

    String getAdvertisingId(Context context);

    /** The day's summed ad revenue reached threshold level [level] (reported once per level). */
    void onRevenueLevelReached(Context context, int level);

}
