package app.stat.event;

import java.util.Collection;

/**
 * Sends a batch for EventUploader. upload reports the outcome to the listener later and returns
 * the body sent, or null when nothing could be sent.
 */
public interface EventUploadCallback {
    interface ResultListener {
        void onUploadSucceeded(Collection<UploadEvent> events);

        void onUploadFailed(Collection<UploadEvent> events, Throwable error);
    }

    String upload(Collection<UploadEvent> events, ResultListener resultListener);

    boolean isEnabled();
}
