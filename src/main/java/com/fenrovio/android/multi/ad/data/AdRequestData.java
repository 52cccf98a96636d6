/*
 * Read-only model of the ad config response as Gson fills it: every field has only a getter, and
 * the lists and globalConfig stay null when the JSON omits them. isSuccess() compares code with 0,
 * so a response with no code field also counts as success, because the int defaults to 0.
 */
package com.fenrovio.android.multi.ad.data;

import java.util.List;

/** The answer of the ad config request: the placements' configs and the app-wide settings. */
public class AdRequestData {
    private int code;
    private String requestId;
    private String country;
    private long strategyId;
    private long strategyVersion;
    private boolean test;
    /**
     * One ControllerData per placement; this is null, not empty, when the field is absent.
     */
    private List<ControllerData> data;
    private List<AdnData> adns;
    private GlobalConfig globalConfig;
    private List<Integer> reportEventIds;
    private List<Double> uarx;

    /** Code 0 is success. */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCountry() {
        return country;
    }

    public long getStrategyId() {
        return strategyId;
    }

    public long getStrategyVersion() {
        return strategyVersion;
    }

    public boolean isTest() {
        return test;
    }

    public List<ControllerData> getData() {
        return data;
    }

    public List<AdnData> getAdns() {
        return adns;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public List<Integer> getReportEventIds() {
        return reportEventIds;
    }

    public List<Double> getUarx() {
        return uarx;
    }
}
