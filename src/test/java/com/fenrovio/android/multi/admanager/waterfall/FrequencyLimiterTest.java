/*
 * Exercises FrequencyLimiter's per-ad request cap for placement "p": isRequestFrequencyAllowed
 * consults the counts that recordRequestCount adds, against the ad's requestFrequencyInterval
 * limit and interval. Each test uses its own instanceId (501, 502, 503) so the tests do not share
 * one ad's counts.
 */
package com.fenrovio.android.multi.admanager.waterfall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.fenrovio.android.multi.ad.common.JsonUtils;
import com.fenrovio.android.multi.ad.data.AdDataInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrequencyLimiterTest {

    /**
     * frequency is raw JSON inserted after adType, so it must begin with a comma or be empty. An
     * empty string leaves requestFrequencyInterval unset.
     */
    private static AdDataInfo ad(long instanceId, String frequency) {
        return JsonUtils.getInstance().fromJson("{\"adId\":\"a\",\"instanceId\":" + instanceId
                + ",\"platformId\":1,\"adType\":2" + frequency + "}", AdDataInfo.class);
    }

    @Test
    public void requestsStopAtTheLimitWithinTheInterval() {
        Context context = RuntimeEnvironment.getApplication();
        AdDataInfo ad = ad(501, ",\"requestFrequencyInterval\":{\"interval\":3600,\"limit\":2}");

        // Trace with limit 2: after 0 recorded requests it is allowed, after 1 it is still
        // allowed, and after 2 the count has reached the limit, so it is refused.
        assertTrue(FrequencyLimiter.isRequestFrequencyAllowed(context, "p", ad));
        FrequencyLimiter.recordRequestCount(context, "p", ad);
        assertTrue(FrequencyLimiter.isRequestFrequencyAllowed(context, "p", ad));
        FrequencyLimiter.recordRequestCount(context, "p", ad);
        assertFalse(FrequencyLimiter.isRequestFrequencyAllowed(context, "p", ad));
    }

    @Test
    public void aNewWindowStartsOnceTheIntervalHasPassed() {
        Context context = RuntimeEnvironment.getApplication();
        // interval 0: every request opens a new window
        AdDataInfo ad = ad(502, ",\"requestFrequencyInterval\":{\"interval\":0,\"limit\":1}");
        // Two records would already exceed limit 1 within one window.
        FrequencyLimiter.recordRequestCount(context, "p", ad);
        FrequencyLimiter.recordRequestCount(context, "p", ad);
        // The request is still allowed because, with a zero interval, the window has already
        // passed.
        assertTrue(FrequencyLimiter.isRequestFrequencyAllowed(context, "p", ad));
    }

    @Test
    public void withoutAConfiguredLimitRequestsAreNotCounted() {
        Context context = RuntimeEnvironment.getApplication();
        AdDataInfo ad = ad(503, "");
        for (int i = 0; i < 5; i++) {
            FrequencyLimiter.recordRequestCount(context, "p", ad);
        }
        // Five records with no configured limit still leave requests allowed.
        assertTrue(FrequencyLimiter.isRequestFrequencyAllowed(context, "p", ad));
    }
}
