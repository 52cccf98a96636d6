package com.fenrovio.android.multi.ad.data;

/** At most limit requests within interval seconds. */
public class RequestFrequencyInterval {
    private int interval;
    private int limit;

    public int getInterval() {
        return interval;
    }

    public int getLimit() {
        return limit;
    }
}
