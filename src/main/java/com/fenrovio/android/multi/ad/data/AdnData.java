/*
 * Per-network part of the ad config, parsed by Gson and exposed only through getters. Its limit
 * fields mirror those in GlobalConfig. The maps are keyed by strings from the JSON and stay null
 * when a network sets none, and a missing adnId parses as 0.
 */
package com.fenrovio.android.multi.ad.data;

import java.util.Map;

/** Per ad network (adnId = platform id) limits and eCPM weights of the ad config. */
public class AdnData {
    private int adnId;
    private Map<String, Double> cpmValueWeights;
    private RequestFrequencyInterval requestFrequencyInterval;
    private Map<String, Integer> requestRetryInterval;
    private Map<String, ShowFrequencyInterval> showFrequencyIntervalMap;
    private Map<String, ConsumptionConfig> consumptionConfig;

    public int getAdnId() {
        return adnId;
    }

    public Map<String, Double> getCpmValueWeights() {
        return cpmValueWeights;
    }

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
