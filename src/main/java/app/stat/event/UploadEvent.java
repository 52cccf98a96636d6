package app.stat.event;

/**
 * One queued event: its JSON text.
 */
public class UploadEvent {
    public final String content;

    public UploadEvent(String content) {
        this.content = content;
    }
}
