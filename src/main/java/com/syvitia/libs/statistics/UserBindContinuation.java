/*
 * Bolts continuation that passes the finished task, with the stored context and user id, to
 * UserReporter.handleBind and returns null.
 */
package com.syvitia.libs.statistics;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

public final class UserBindContinuation implements Continuation {
    public final Context context;
    public final String userId;

    public UserBindContinuation(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public final Object then(Task task) throws Exception {
        UserReporter.handleBind(this.context, this.userId, task);
        return null;
    }
}
