/*
 * Shared static pool of 12 core threads that runs background tasks, either immediately or after a
 * delay. schedule returns a handle that cancelTask can use to interrupt a running task and remove
 * a pending one from the queue.
 */
package com.fenrovio.android.multi.admanager;

import com.fenrovio.android.multi.admanager.log.AdLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(12);
    static {
        // Keep-alive applies only to threads above the core count of 12. Core threads stay alive.
        executor.setKeepAliveTime(60, TimeUnit.SECONDS);

        // Rejected tasks are only passed to AdLog and then dropped, so execute and schedule do not
        // throw. A rejected scheduled task still returns a future that never runs.
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {

            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                AdLog.isDebugEnabled();
            }
        });

    }


    public static RunnableScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        // The cast holds because ScheduledThreadPoolExecutor returns its own task objects, which
        // implement RunnableScheduledFuture.
        return (RunnableScheduledFuture<?>) executor.schedule(runnable, delay, unit);
    }


    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void cancelTask(RunnableScheduledFuture<?> schedule) {
        if (schedule == null) return;
        schedule.cancel(true); // try Thread#interrupt in some tasks
        // Without this remove, a cancelled task stays in the delay queue until its time comes,
        // because remove-on-cancel is off by default.
        executor.remove(schedule);
    }
}
