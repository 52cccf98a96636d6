/*
 * Startup continuation that registers the app-install receiver with the application. Any throwable
 * from registration is printed and swallowed, so the task chain goes on. The previous task's
 * result is ignored and null is returned.
 */
package com.draverex.phonebooster.pro;

import com.draverex.phonebooster.pro.receiver.AppInstallReceiver;

import java.util.Objects;

import bolts.Continuation;
import bolts.Task;

public final class InstallReceiverTask implements Continuation<Void, Object> {
    public final BoosterApplication application;

    public InstallReceiverTask(BoosterApplication boosterApplication) {
        this.application = boosterApplication;
    }

    @Override
    public Object then(Task task) {
        BoosterApplication boosterApplication = this.application;
        Objects.requireNonNull(boosterApplication);
        try {
            AppInstallReceiver.register(boosterApplication);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }
}
