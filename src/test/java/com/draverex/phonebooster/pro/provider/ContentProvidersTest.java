/*
 * Queries the app's content providers through the ContentResolver after the app has started.
 * storedEvents reads the event store's datas path, capped by dataLimit, into one event string per
 * line. The first test launches the splash, taps start, waits for the start events to appear in
 * the store, and checks that the dataCnt count matches the number of lines. The second test sets
 * SyncProvider's static state and checks that a query moves it on.
 */
package com.draverex.phonebooster.pro.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.draverex.phonebooster.pro.TestPhone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The manifest's content providers answering queries through the ContentResolver once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class ContentProvidersTest {

    @After
    public void forget() throws Exception {
        TestPhone.forget();
    }

    /**
     * The base authority URI; the appended paths datas and dataCnt select the rows and their
     * count.
     */
    private static final Uri STORE = Uri.parse("content://com.atn.smart.cleanmaster.statistics.report.IggEventDataContentProvider");

    /** The stored events, one a line, as the uploader reads them through the ContentResolver. */
    private static String storedEvents(Application app) {
        StringBuilder events = new StringBuilder();
        // Up to 50 rows in ascending _id order; column 1 of the projection is the event text.
        try (Cursor rows = app.getContentResolver().query(STORE.buildUpon().appendPath("datas").appendQueryParameter("dataLimit", "50").build(),
                new String[]{"_id", "event"}, null, null, "_id ASC")) {
            while (rows.moveToNext()) {
                events.append(rows.getString(1)).append('\n');
            }
        }
        return events.toString();
    }

    @Test
    public void eventStoreListsTheEventsTheStartRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity splash = org.robolectric.Robolectric.buildActivity(com.draverex.phonebooster.pro.ui.SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        TestPhone.idle(5);
        // The start button is expected to record the Welcome_ExperienceNow_Click event awaited
        // below.
        splash.findViewById(com.atn.smart.cleanmaster.R.id.btn_start).performClick();
        // the statistics server is not reachable, so what the start recorded waits in the store
        TestPhone.idleUntil(() -> storedEvents(app).contains("\"behavior_id\":\"Welcome_ExperienceNow_Click\""), 30);
        String events = storedEvents(app);
        assertTrue(events, events.contains("\"behavior_id\":\"KB_First_Openapp\""));
        assertTrue(events, events.contains("\"behavior_id\":\"Welcome_ExperienceNow_Click\""));
        try (Cursor count = app.getContentResolver().query(Uri.withAppendedPath(STORE, "dataCnt"), new String[]{"count(*)"}, null, null, null)) {
            assertTrue(count.moveToFirst());
            // split drops trailing empty strings, so the final newline adds no line. The count
            // equals the number of lines only while the store holds at most 50 events, the
            // dataLimit used by storedEvents.
            assertEquals(events.split("\n").length, count.getInt(0));
        }
    }

    @Test
    public void syncProviderRecordsTheSyncQuery() {
        SyncProvider.syncState = 1; // created (statics outlive the test's app)
        RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.atn.smart.cleanmaster.syncprovider/sync"), null, null, null, null);
        // The query on the sync path is expected to raise the state from 1 to 2.
        assertEquals(2, SyncProvider.syncState);
    }
}
