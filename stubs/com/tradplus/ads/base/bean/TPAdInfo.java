// Stand-in for the TradPlus SDK (com.tradplus.ads): no network; ads load at once as blank placeholders, eCPM 0.
package com.tradplus.ads.base.bean;

public class TPAdInfo {
    public String tpAdUnitId;
    public String adSourceName = "stub";
    public String ecpm = "0";
    public String ecpmExact = "0";
    public String ecpmPrecision = "exact";

    public TPAdInfo(String adUnitId) {
        this.tpAdUnitId = adUnitId;
    }
}
