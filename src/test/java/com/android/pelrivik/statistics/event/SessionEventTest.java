/*
 * Tests SessionEvent.trackSession against session state kept in SharedPrefs, where type 1 starts a
 * session and type 2 ends one. Each call adds its events to EventQueue.pendingEvents, and they
 * stay there because ready is false. The tests seed the stored ids and times, then read the built
 * JSON payloads. They check session reuse, fresh session ids, durations, and an extra report split
 * at midnight.
 */
package com.android.pelrivik.statistics.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.skyunion.statistics.EventQueue;
import com.google.gson.JsonObject;
import com.pelrivik.android.base.utils.SharedPrefs;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionEventTest {
    private final SharedPrefs prefs = SharedPrefs.getInstance();

    @Before
    public void setUp() {
        prefs.init(RuntimeEnvironment.getApplication());
        // With ready false and the queue emptied, every tracked event stays in pendingEvents for
        // inspection, and earlier tests leave nothing behind.
        EventQueue.ready = false;
        EventQueue.pendingEvents.clear();
    }

    /**
     * Builds the i-th queued event and returns the first element of its JSON array as an object.
     */
    private JsonObject payload(int i) {
        return EventQueue.pendingEvents.get(i).build(RuntimeEnvironment.getApplication()).get(0).getAsJsonObject();
    }

    @Test
    public void startSoonAfterAnEndResumesTheSessionAndTheEndCarriesDurations() {
        long now = System.currentTimeMillis();
        prefs.putLong("sp_key_session_id", 1000L);
        // The last sub-session ended one minute ago, so the start below keeps session 1000.
        prefs.putLong("sp_key_sub_end_time", now - 60_000L);

        SessionEvent.trackSession(1);
        assertEquals(1000L, payload(0).get("session_id").getAsLong());
        assertEquals(1, payload(0).get("type").getAsInt());

        // The sub-session started 5 s ago, so the end reports a duration of at least 5000 ms.
        prefs.putLong("sp_key_sub_start_time", now - 5_000L);
        SessionEvent.trackSession(2);
        JsonObject end = payload(1);
        assertEquals(1000L, end.get("session_id").getAsLong());
        assertTrue(end.get("sub_session_duration").getAsLong() >= 5_000L);
    }

    @Test
    public void startHalfAnHourAfterTheLastEndOpensANewSession() {
        prefs.putLong("sp_key_session_id", 1000L);
        // 1_800_001 ms is one millisecond past half an hour, so a new session id is made, and the
        // sub-session id is that id plus one.
        prefs.putLong("sp_key_sub_end_time", System.currentTimeMillis() - 1_800_001L);

        SessionEvent.trackSession(1);
        long sessionId = payload(0).get("session_id").getAsLong();
        assertNotEquals(1000L, sessionId);
        assertEquals(sessionId + 1, payload(0).get("sub_session_id").getAsLong());
    }

    @Test
    public void aSessionThatRunsPastMidnightIsAlsoReportedAtTheEndOfItsFirstDay() {
        // start is 22:00 two days ago, and midnight is 00:00 of the next day, which is the end of
        // the start's day.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, -2);
        start.set(Calendar.HOUR_OF_DAY, 22);
        start.set(Calendar.MINUTE, 0);
        Calendar midnight = (Calendar) start.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        prefs.putLong("sp_key_session_id", 1000L);
        prefs.putLong("sp_key_sub_session_id", 1001L);
        prefs.putLong("sp_ke_start_time", start.getTimeInMillis());
        // The sub-session began one minute after the session.
        prefs.putLong("sp_key_sub_start_time", start.getTimeInMillis() + 60_000L);

        SessionEvent.trackSession(2);

        // Ending the session two days later queues two events. One is stamped inside the first
        // day, before midnight, and the end itself is stamped after midnight.
        assertEquals(2, EventQueue.pendingEvents.size());
        long dayEnd = payload(0).get("timestamp").getAsLong();
        assertTrue(dayEnd > start.getTimeInMillis() && dayEnd < midnight.getTimeInMillis());
        assertTrue(payload(1).get("timestamp").getAsLong() > midnight.getTimeInMillis());
    }
}
