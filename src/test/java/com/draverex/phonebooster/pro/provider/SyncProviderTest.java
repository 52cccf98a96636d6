package com.draverex.phonebooster.pro.provider;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The declared account sync provider answers the sync and records that the sync touched it. */
@RunWith(RobolectricTestRunner.class)
public class SyncProviderTest {

    @Test
    public void queryBySyncIsRecorded() {
        assertEquals(0, SyncProvider.syncState);
        RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://com.atn.smart.cleanmaster.syncprovider/sync"), null, null, null, null);
        assertEquals(2, SyncProvider.syncState);
    }
}
