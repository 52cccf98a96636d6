package app;

import android.os.Handler;
import android.os.Looper;

/** Runs small tasks on the main thread, after what is already queued there. */
public final class TaskRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
