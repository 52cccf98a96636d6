package com.fenrovio.android.multi.admanager.load;

/** Counts of a cache's requests for one placement, in the order each cache passes them. */
public class CacheStats {
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;

    public CacheStats(int first, int second, int third, int fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public String toString() {
        return "CacheStats{" + first + ", " + second + ", " + third + ", " + fourth + "}";
    }
}
