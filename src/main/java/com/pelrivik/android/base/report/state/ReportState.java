package com.pelrivik.android.base.report.state;

/** Whether the statistics agent has been started in this process (set once by the application). */
public final class ReportState {
    public static volatile boolean analyticsStarted;

    private ReportState() {
    }
}
