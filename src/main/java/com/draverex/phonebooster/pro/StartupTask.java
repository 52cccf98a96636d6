/*
 * Continuation that runs BoosterApplication.runDeferredInit for the stored application and ignores
 * the incoming task. requireNonNull makes a missing application fail with a NullPointerException
 * before that call.
 */
package com.draverex.phonebooster.pro;

import java.util.Objects;

import bolts.Continuation;
import bolts.Task;

public final class StartupTask implements Continuation<Void, Object> {
    public final BoosterApplication application;

    public StartupTask(BoosterApplication boosterApplication) {
        this.application = boosterApplication;
    }

    @Override
    public Object then(Task task) {
        BoosterApplication boosterApplication = this.application;
        Objects.requireNonNull(boosterApplication);
        BoosterApplication.runDeferredInit(boosterApplication);
        return null;
    }
}
