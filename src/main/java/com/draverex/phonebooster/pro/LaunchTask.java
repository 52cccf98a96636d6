/*
 * Continuation that passes the finished task to BoosterApplication.continueStartup and returns
 * null; it keeps no state besides the application.
 */
package com.draverex.phonebooster.pro;

import bolts.Continuation;
import bolts.Task;

public final class LaunchTask implements Continuation<Void, Object> {
    public final BoosterApplication application;

    public LaunchTask(BoosterApplication boosterApplication) {
        this.application = boosterApplication;
    }

    @Override
    public Object then(Task task) {
        this.application.continueStartup(task);
        return null;
    }
}
