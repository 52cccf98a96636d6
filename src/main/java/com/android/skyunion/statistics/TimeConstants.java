/*
 * Millisecond durations built with TimeUnit: three minutes is 180000 and ten seconds is 10000.
 */
package com.android.skyunion.statistics;

import java.util.concurrent.TimeUnit;

public class TimeConstants {
    public static final long THREE_MINUTES = TimeUnit.MINUTES.toMillis(3);
    public static final long TEN_SECONDS = TimeUnit.SECONDS.toMillis(10);
}
