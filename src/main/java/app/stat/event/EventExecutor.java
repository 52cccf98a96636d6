package app.stat.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stat SDK's one background thread.
 */
public class EventExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
