/*
 * App-wide defaults with the same limit types that AdnData carries per network; Gson fills the
 * four fields, and each is null when the response omits it.
 */
package com.fenrovio.android.multi.ad.data;

import java.util.Map;

/** App-wide limits of the ad config. */
public class GlobalConfig {
    private RequestFrequencyInterval requestFrequencyInterval;
    private Map<String, Integer> requestRetryInterval;
    private Map<String, ShowFrequencyInterval> showFrequencyIntervalMap;
    private Map<String, ConsumptionConfig> consumptionConfig;

    public RequestFrequencyInterval getRequestFrequencyInterval() {
        return requestFrequencyInterval;
    }

    public Map<String, Integer> getRequestRetryInterval() {
        return requestRetryInterval;
    }

    public Map<String, ShowFrequencyInterval> getShowFrequencyIntervalMap() {
        return showFrequencyIntervalMap;
    }

    public Map<String, ConsumptionConfig> getConsumptionConfig() {
        return consumptionConfig;
    }
}
