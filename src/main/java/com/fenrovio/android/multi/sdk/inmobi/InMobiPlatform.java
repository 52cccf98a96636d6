/*
 * Initialises the InMobi SDK for the ad manager under platform id 13 and names InMobiAdProvider as
 * the factory for its ad adapters. Initialisation sets the SDK log level from the debug flag,
 * builds a consent object, and passes the application context, the stored identifier and that
 * object to InMobiSdk.init. The SDK's completion callback then reports either a status change or a
 * failure result to the init callback, both keyed by the platform id.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.view.impl.AbstractAdPlatform;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import ads.sdk.context.AppContextHolder;
import app.callback.InitCallback;
import app.callback.InitError;
import ad.util.DebugFlags;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiPlatform extends AbstractAdPlatform {
    /**
     * Passed unchanged to InMobiSdk.init as its identifier string.
     */
    private String placementId = "";

    public InMobiPlatform(String placementId) {
        this.placementId = placementId;
    }

    private static final String logTag = "k";

    @Override
    public Class<? extends AdPlatformFactory> getShowClass() {
        return InMobiAdProvider.class;
    }

    @Override
    protected void doInit(@NonNull InitCallback initCallback) {
        // SDK logging is on at debug level only while DebugFlags.enabled is set; otherwise it is
        // switched off.
        InMobiSdk.setLogLevel(DebugFlags.enabled ? InMobiSdk.LogLevel.DEBUG: InMobiSdk.LogLevel.NONE);
        JSONObject consentObject = new JSONObject();
        try {
            // The consent object carries only this one key, set to true.
            consentObject.put("gdpr_consent_available", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        InMobiSdk.init(AppContextHolder.getInstance().getContext(), placementId, consentObject, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(@Nullable Error error) {
                // Success and failure reach the init callback through different methods:
                // onStatusChanged for success and onResult with an InitError for failure.
                if (null == error) {
                    AdLog.debug2(InMobiPlatform.getLogTag(), "InMobi SDK Initialization Success");
                    initCallback.onStatusChanged(getPlatformId());

                } else {
                    AdLog.errorTagged(InMobiPlatform.getLogTag(), "InMobi SDK Initialization failed: "+error.getMessage());
                    initCallback.onResult(getPlatformId(), InitError.createWithMessage(error.getMessage()));
                }
            }
        });
    }

    @Override
    public int getPlatformId() {
        // The same value is passed as the first argument to AdReportHelper.report in
        // InMobiBannerAd.showAd.
        return 13;
    }

    static String getLogTag() {
        return logTag;
    }
}
