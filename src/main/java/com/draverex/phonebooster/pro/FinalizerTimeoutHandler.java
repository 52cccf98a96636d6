/*
 * Wraps whichever default uncaught-exception handler was in place when HookInitTask installed it,
 * so that earlier handler still receives crashes. The application argument of the constructor is
 * not kept.
 */
package com.draverex.phonebooster.pro;

import java.util.concurrent.TimeoutException;

// Swallows finalizer watchdog timeouts and passes every other crash on.
class FinalizerTimeoutHandler implements Thread.UncaughtExceptionHandler {
    final Thread.UncaughtExceptionHandler defaultHandler;

    FinalizerTimeoutHandler(BoosterApplication boosterApplication, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        // Both tests must hold for the error to be dropped: a TimeoutException on another thread,
        // or any other error on the watchdog thread, is forwarded.
        if (!thread.getName().equals("FinalizerWatchdogDaemon") || !(th instanceof TimeoutException)) {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
            // With no earlier handler, forwarded errors go nowhere.
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, th);
            }
        }
    }
}
