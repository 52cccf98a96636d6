package app.stat;

import android.content.Context;

import app.stat.event.EventUploader;
import lib.stats.sdk.core.config.StatsConfig;

/**
 * Entry of the stat SDK that batches the ad report events (EventUploader).
 */
public class StatSdk {
    public interface InitCallback {
        void onError();

        void onSuccess();
    }

    /**
     * Keeps the context and sets how many events make a batch. With StatsConfig.autoStart the
     * events already waiting are uploaded at once.
     */
    public static void init(Context context, int batchSize, InitCallback callback) {
        try {
            AppContextHolder.getInstance().init(context);
            EventUploader uploader = EventUploader.getInstance();
            uploader.setBatchSize(batchSize);
            StatLogger.d("StatSdk", "init, batch size " + batchSize);
            if (StatsConfig.autoStart) {
                uploader.upload();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
