/*
 * Tests EventManager's store-then-upload cycle against a loopback HTTP server under Robolectric.
 * Setup registers IggEventDataContentProvider under the app package's authority and points the
 * "stats.server" property at the server, which records each request body and answers with the code
 * in the status field. An Owner attached to an entry records whether onSuccess ran and the message
 * passed to onFinished, and through isRetryable it chooses whether its entry survives a failed
 * upload. Each test sets the status or stops the server, uploads, and then checks the returned
 * count, the entries left stored and the owners.
 */
package com.syvitia.libs.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.syvitia.libs.contentprovider.IggEventDataContentProvider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {
    private HttpServer server;
    private final List<String> bodies = new ArrayList<>();
    /**
     * Response code for every request; a test sets it to 500 before uploading to make the batch
     * fail.
     */
    private int status = 200;
    private Context context;
    private final EventManager manager = new EventManager();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(IggEventDataContentProvider.class,
                context.getPackageName() + ".statistics.report.IggEventDataContentProvider");
        // Port 0 takes any free port; the port actually bound is read back below for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bodies.add(new String(out.toByteArray(), StandardCharsets.UTF_8));
            // A length of -1 means no response body, and closing the exchange completes the
            // client's request.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("stats.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("stats.server");
    }

    private static JsonObject entry(int i) {
        JsonObject entry = new JsonObject();
        entry.addProperty("event", "test");
        entry.addProperty("n", i);
        return entry;
    }

    static class Owner extends Event {
        final boolean retryable;
        boolean succeeded;
        /**
         * "not yet" marks that onFinished never ran, so a null after a success shows that it ran
         * with no error.
         */
        String finished = "not yet";

        Owner(boolean retryable) {
            this.retryable = retryable;
        }

        @Override
        protected JsonArray buildPayload(Context context) {
            return new JsonArray();
        }

        @Override
        protected void onSuccess(Context context) {
            succeeded = true;
        }

        @Override
        public void onFinished(Context context, String errMsg) {
            finished = errMsg;
        }

        @Override
        protected boolean isRetryable() {
            return retryable;
        }
    }

    @Test
    public void storedEntriesAreUploadedInOneBatchAndRemoved() {
        Owner owner = new Owner(true);
        for (int i = 0; i < 3; i++) {
            // Only the first entry gets an owner; the other two are stored with none.
            manager.store(context, entry(i), i == 0 ? owner : null);
        }
        assertEquals(3, manager.count(context));

        assertEquals(3, manager.upload(context, EventManager.MAX_BATCH, 5));

        assertEquals(1, bodies.size());
        JsonArray data = JsonParser.parseString(bodies.get(0)).getAsJsonObject().getAsJsonArray("data");
        assertEquals(3, data.size());
        // Entries go out in storage order: the first one stored, n = 0, leads the data array.
        assertEquals(0, data.get(0).getAsJsonObject().get("n").getAsInt());
        assertEquals(0, manager.count(context));
        assertTrue(owner.succeeded);
        assertNull(owner.finished);
    }

    @Test
    public void aBatchHoldsAtMostTheLimit() {
        // With MAX_BATCH + 5 entries, one upload sends exactly MAX_BATCH and the other 5 stay
        // stored.
        for (int i = 0; i < EventManager.MAX_BATCH + 5; i++) {
            manager.store(context, entry(i), null);
        }
        assertEquals(EventManager.MAX_BATCH, manager.upload(context, EventManager.MAX_BATCH, 5));
        assertEquals(5, manager.count(context));
    }

    @Test
    public void failedUploadKeepsRetryableEntriesOnly() {
        status = 500;
        Owner retryable = new Owner(true);
        Owner oneShot = new Owner(false);
        manager.store(context, entry(1), retryable);
        manager.store(context, entry(2), oneShot);
        manager.store(context, entry(3), null);

        assertEquals(0, manager.upload(context, EventManager.MAX_BATCH, 5));

        // Two of the three entries stay, the retryable one and the ownerless one, so an entry is
        // dropped only when its owner refuses a retry; both owners still hear the error.
        assertEquals(2, manager.count(context));
        assertEquals("HTTP 500", retryable.finished);
        assertEquals("HTTP 500", oneShot.finished);
        assertTrue(!retryable.succeeded && !oneShot.succeeded);

        status = 200;
        // Once the status is back at 200, the two kept entries go out together and nothing is
        // left.
        assertEquals(2, manager.upload(context, EventManager.MAX_BATCH, 5));
        assertEquals(0, manager.count(context));
    }

    @Test
    public void aRetryThatSucceedsRunsOnSuccess() {
        status = 500;
        Owner owner = new Owner(true);
        manager.store(context, entry(1), owner);
        assertEquals(0, manager.upload(context, EventManager.MAX_BATCH, 5));

        status = 200;
        // The kept entry still has its owner, so success on the retry runs onSuccess and finishes
        // with null.
        assertEquals(1, manager.upload(context, EventManager.MAX_BATCH, 5));
        assertTrue(owner.succeeded);
        assertNull(owner.finished);
    }

    @Test
    public void unreachableServerIsAFailure() {
        // The connection now fails, and the manager handles that like an error status: nothing is
        // counted and the entry is kept.
        server.stop(0);
        manager.store(context, entry(1), null);
        assertEquals(0, manager.upload(context, EventManager.MAX_BATCH, 5));
        assertEquals(1, manager.count(context));
    }
}
