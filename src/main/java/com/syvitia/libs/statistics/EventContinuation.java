/*
 * Bolts continuation that, when the previous task finishes, sends the stored event only if the
 * network is available, ignoring the task's result and returning null.
 */
package com.syvitia.libs.statistics;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import common.core.sdk.base.net.NetworkUtils;

public final class EventContinuation implements Continuation {
    public final StatisticsEvent event;
    public final Context context;

    public EventContinuation(StatisticsEvent event, Context context) {
        this.event = event;
        this.context = context;
    }

    @Override
    public final Object then(Task task) {
        if (NetworkUtils.isAvailable(this.context)) {
            this.event.send(this.context);
        }
        return null;
    }
}
