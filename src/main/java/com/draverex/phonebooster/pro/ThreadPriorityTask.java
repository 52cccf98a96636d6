/*
 * Callable that sets the priority of whichever thread runs it to 10 and returns null; the single
 * shared INSTANCE holds no state.
 */
package com.draverex.phonebooster.pro;

import android.os.Process;

import java.util.concurrent.Callable;

public final class ThreadPriorityTask implements Callable<Object> {
    public static final ThreadPriorityTask INSTANCE = new ThreadPriorityTask();

    private ThreadPriorityTask() {
    }

    @Override
    public Object call() {
        // 10 is the background thread priority.
        Process.setThreadPriority(10);
        return null;
    }
}
