/*
 * Callable wrapper so UserReporter.report can run on a background executor with the given context
 * and parameter; it returns null.
 */
package com.syvitia.libs.statistics;

import android.content.Context;

import java.util.concurrent.Callable;

public final class ReportCallable implements Callable {
    public final Context context;
    public final String param;

    public ReportCallable(Context context, String param) {
        this.context = context;
        this.param = param;
    }

    @Override
    public final Object call() throws Exception {
        UserReporter.report(this.context, this.param);
        return null;
    }
}
