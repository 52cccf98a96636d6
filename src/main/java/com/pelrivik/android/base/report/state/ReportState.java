package com.pelrivik.android.base.report.state;

/**
 * Whether the analytics reporting has been started in this process.
 */
public class ReportState {
    public static volatile boolean analyticsStarted = false;
}
