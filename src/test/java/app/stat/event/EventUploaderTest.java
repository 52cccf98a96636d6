/*
 * Tests EventUploader's batching against a recording EventUploadCallback with a batch size of 3.
 * Each upload call stores the event contents, the result listener and the exact collection sent,
 * so a test can finish an upload later by calling that listener itself. Events stay queued until a
 * listener reports success. A failure leaves them queued for the next full batch, and a disabled
 * callback stops all uploads.
 */
package app.stat.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class EventUploaderTest {
    private EventUploader uploader;
    /**
     * Holds one list of content strings per upload call, in call order, and its indexes line up
     * with listeners and sent.
     */
    private final List<List<String>> batches = new ArrayList<>();
    private final List<EventUploadCallback.ResultListener> listeners = new ArrayList<>();
    private final List<Collection<UploadEvent>> sent = new ArrayList<>();
    /**
     * isEnabled reads this on every check, so a test can turn uploads off before it adds events.
     */
    private boolean enabled = true;

    @Before
    public void setUp() {
        uploader = new EventUploader();
        uploader.setBatchSize(3);
        uploader.uploadCallback = new EventUploadCallback() {
            @Override
            public String upload(Collection<UploadEvent> events, ResultListener resultListener) {
                List<String> contents = new ArrayList<>();
                for (UploadEvent event : events) {
                    contents.add(event.content);
                }
                batches.add(contents);
                listeners.add(resultListener);
                // Keeps the same collection that was handed in, so a test can pass it back to the
                // listener as the finished batch.
                sent.add(events);
                // The returned text is the batch's contents, and no test here reads it.
                return contents.toString();
            }

            @Override
            public boolean isEnabled() {
                return enabled;
            }
        };
    }

    @Test
    public void uploadsOnceBatchIsFull() {
        uploader.addEvent("{\"a\":1}");
        uploader.addEvent("{\"a\":2}");
        assertTrue(batches.isEmpty());
        uploader.addEvent("{\"a\":3}");
        assertEquals(1, batches.size());
        assertEquals(3, batches.get(0).size());
        assertEquals("{\"a\":1}", batches.get(0).get(0));
    }

    @Test
    public void oneBatchAtATimeAndSentEventsLeaveTheQueue() {
        for (int i = 0; i < 4; i++) {
            uploader.addEvent("e" + i);
        }
        // the fourth event waits while the first batch is out
        assertEquals(1, batches.size());
        // Success reported for the first three events removes them, so only the fourth stays
        // queued.
        listeners.get(0).onUploadSucceeded(sent.get(0));
        assertEquals(1, uploader.size());
    }

    @Test
    public void failedBatchIsKeptAndSentAgain() {
        for (int i = 0; i < 3; i++) {
            uploader.addEvent("e" + i);
        }
        // After the failure all three events stay queued. Adding a fourth reaches the batch size
        // again, and the retry carries all four, so a batch takes the whole queue rather than
        // exactly three.
        listeners.get(0).onUploadFailed(sent.get(0), new Exception("offline"));
        assertEquals(3, uploader.size());
        uploader.addEvent("e3");
        assertEquals(2, batches.size());
        assertEquals(4, batches.get(1).size());
    }

    @Test
    public void disabledCallbackSendsNothing() {
        // While isEnabled is false nothing is sent, even past the batch size of 3, so all five
        // events stay queued.
        enabled = false;
        for (int i = 0; i < 5; i++) {
            uploader.addEvent("e" + i);
        }
        assertTrue(batches.isEmpty());
        assertEquals(5, uploader.size());
    }
}
