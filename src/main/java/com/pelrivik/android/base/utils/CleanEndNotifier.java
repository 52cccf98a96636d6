package com.pelrivik.android.base.utils;

/** Marks the end of a clean (with where it came from), so that the time of the last one is known. */
public final class CleanEndNotifier {
    public static final CleanEndNotifier instance = new CleanEndNotifier();

    private volatile long lastCleanEndTime;
    private volatile String lastSource;

    private CleanEndNotifier() {
    }

    public void onCleanEnd(String source) {
        lastSource = source;
        lastCleanEndTime = System.currentTimeMillis();
    }

    public long getLastCleanEndTime() {
        return lastCleanEndTime;
    }
}
