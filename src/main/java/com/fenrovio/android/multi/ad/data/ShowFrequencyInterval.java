package com.fenrovio.android.multi.ad.data;

/** At most limit shows within interval seconds; past it, shows are blocked blockDuration seconds. */
public class ShowFrequencyInterval {
    private int interval;
    private int limit;
    private int blockDuration;

    public int getInterval() {
        return interval;
    }

    public int getLimit() {
        return limit;
    }

    public int getBlockDuration() {
        return blockDuration;
    }
}
