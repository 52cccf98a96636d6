package app.stat.event;

import app.stat.StatLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Queue of ad report events. A batch goes to uploadCallback once batchSize events wait and the
 * callback is enabled, one batch at a time; a sent batch leaves the queue, a failed one stays
 * for the next batch.
 */
public class EventUploader implements EventUploadCallback.ResultListener {
    static final int MAX_BATCH = 50;
    private static final EventUploader INSTANCE = new EventUploader();

    public EventUploadCallback uploadCallback;
    private final List<UploadEvent> queue = new ArrayList<>();
    private int batchSize = 5;
    private boolean uploading;

    public static EventUploader getInstance() {
        return INSTANCE;
    }

    public synchronized void setBatchSize(int batchSize) {
        this.batchSize = Math.max(1, batchSize);
    }

    public void addEvent(String json) {
        boolean full;
        synchronized (this) {
            queue.add(new UploadEvent(json));
            full = queue.size() >= batchSize;
        }
        if (full) {
            upload();
        }
    }

    synchronized int size() {
        return queue.size();
    }

    /**
     * Hands the oldest events (at most MAX_BATCH) to the callback, unless a batch is out or
     * nothing can be sent.
     */
    public void upload() {
        EventUploadCallback callback = uploadCallback;
        List<UploadEvent> batch;
        synchronized (this) {
            if (uploading || queue.isEmpty() || callback == null || !callback.isEnabled()) {
                return;
            }
            batch = new ArrayList<>(queue.subList(0, Math.min(MAX_BATCH, queue.size())));
            uploading = true;
        }
        String body = null;
        try {
            body = callback.upload(batch, this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (body == null) {
            synchronized (this) {
                uploading = false;
            }
        }
    }

    @Override
    public void onUploadSucceeded(Collection<UploadEvent> events) {
        boolean more;
        synchronized (this) {
            queue.removeAll(events);
            uploading = false;
            more = queue.size() >= batchSize;
        }
        StatLogger.d("EventUploader", "uploaded " + events.size());
        if (more) {
            upload();
        }
    }

    @Override
    public void onUploadFailed(Collection<UploadEvent> events, Throwable error) {
        synchronized (this) {
            uploading = false;
        }
        StatLogger.d("EventUploader", "upload failed, " + events.size() + " kept: " + error);
    }
}
