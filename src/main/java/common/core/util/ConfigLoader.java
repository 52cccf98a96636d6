package common.core.util;

import android.content.Context;

import bolts.Task;
import common.core.util.storage.KeyValueStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the statistics SDK's stored settings off the main thread, then hands them to the
 * callback on the main thread.
 */
public class ConfigLoader {
    public interface Callback {
        void onLoaded(Result result);
    }

    /** The settings read by one load; empty when the store could not be read. */
    public static class Result {
        public final Map<String, ?> values;

        public Result(Map<String, ?> values) {
            this.values = values;
        }
    }

    public static void load(final Context context, final Callback callback) {
        Task.callInBackground(() -> {
            try {
                KeyValueStore.init(context);
                return new Result(new HashMap<>(KeyValueStore.getAll()));
            } catch (Throwable e) {
                return new Result(Collections.emptyMap());
            }
        }).continueWith(task -> {
            if (callback != null) {
                callback.onLoaded(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
