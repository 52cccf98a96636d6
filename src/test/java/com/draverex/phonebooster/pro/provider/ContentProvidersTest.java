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

    @Test
    public void eventStoreListsTheEventsTheStartRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity splash = org.robolectric.Robolectric.buildActivity(com.draverex.phonebooster.pro.ui.SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        TestPhone.idle(5);
        splash.findViewById(com.atn.smart.cleanmaster.R.id.btn_start).performClick();
        TestPhone.idle(10);
        // the statistics server is not reachable, so what the start recorded waits in the store
        Uri store = Uri.parse("content://" + app.getPackageName() + ".statistics.report.IggEventDataContentProvider");
        Cursor count = app.getContentResolver().query(Uri.withAppendedPath(store, "dataCnt"), new String[]{"count(*)"}, null, null, null);
        assertTrue(count.moveToFirst());
        int stored = count.getInt(0);
        count.close();
        Cursor rows = app.getContentResolver().query(store.buildUpon().appendPath("datas").appendQueryParameter("dataLimit", "50").build(),
                new String[]{"_id", "event"}, null, null, "_id ASC");
        StringBuilder events = new StringBuilder();
        while (rows.moveToNext()) {
            events.append(rows.getString(1)).append('\n');
        }
        assertEquals(stored, rows.getCount());
        rows.close();
        assertTrue(events.toString(), events.indexOf("\"behavior_id\":\"KB_First_Openapp\"") >= 0);
        assertTrue(events.toString(), events.indexOf("\"behavior_id\":\"Welcome_ExperienceNow_Click\"") >= 0);
    }

    @Test
    public void syncProviderRecordsTheSyncQuery() {
        SyncProvider.syncState = 1; // created (statics outlive the test's app)
        RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.atn.smart.cleanmaster.syncprovider/sync"), null, null, null, null);
        assertEquals(2, SyncProvider.syncState);
    }
}
