/*
 * Tests the versioned lists in StatisticsManager and how EventTracker applies them. setUp installs
 * a report blacklist with a new, higher version each time. It blocks "Blocked_Show" entirely,
 * blocks "Partly_Click" only for the sub-id "State=1;", and empties the unsent EventQueue. The
 * tests check the block queries, that a lower-version list is ignored, which tracked events reach
 * the queue, how parameters become a sub-id string, and the upload blacklist and whitelist
 * queries.
 */
package com.android.skyunion.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.android.skyunion.statistics.model.ReportBlackListModel;
import com.android.skyunion.statistics.model.UpEventBlackListConfig;
import com.android.skyunion.statistics.model.WhiteListModel;
import com.pelrivik.android.base.utils.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {
    /**
     * The manager is a shared instance, so its lists carry over from test to test.
     */
    private final StatisticsManager manager = StatisticsManager.getInstance();
    /**
     * The counter is static so it keeps rising across test instances, and every list update gets a
     * version above the one already held.
     */
    private static long version = 1000;

    @Before
    public void setUp() {
        SharedPrefs.getInstance().init(RuntimeEnvironment.getApplication());
        EventQueue.ready = false;
        EventQueue.pendingEvents.clear();
        ReportBlackListModel black = new ReportBlackListModel();
        black.version = ++version;
        black.list = new ArrayList<>();
        // A null sub-id list blocks every sub-event of this id, as the first test asserts.
        black.list.add(item("Blocked_Show", null));
        black.list.add(item("Partly_Click", Collections.singletonList("State=1;")));
        manager.updateReportBlackList(black);
    }

    private static ReportBlackListModel.Item item(String id, java.util.List<String> subIds) {
        ReportBlackListModel.Item item = new ReportBlackListModel.Item();
        item.behavior_id = id;
        item.sub_behavior_ids = subIds;
        return item;
    }

    @Test
    public void blacklistBlocksWholeEventsOrSubIds() {
        assertTrue(manager.isEventBlocked("Blocked_Show"));
        assertTrue(manager.isSubEventBlocked("Blocked_Show", "any"));
        assertFalse(manager.isEventBlocked("Partly_Click"));
        assertTrue(manager.isSubEventBlocked("Partly_Click", "State=1;"));
        assertFalse(manager.isSubEventBlocked("Partly_Click", "State=2;"));
        assertFalse(manager.isEventBlocked("Other_Show"));
    }

    @Test
    public void olderListDoesNotReplaceNewer() {
        ReportBlackListModel old = new ReportBlackListModel();
        old.version = 1;
        old.list = new ArrayList<>();
        // An empty list at version 1 is below the stored version, so the earlier block on
        // "Blocked_Show" still holds.
        manager.updateReportBlackList(old);
        assertTrue(manager.isEventBlocked("Blocked_Show"));
    }

    @Test
    public void trackerDropsBlockedEventsAndHoldsOthersUntilReady() {
        EventTracker.trackEvent("Blocked_Show");
        // A blocked id never enters the queue.
        assertEquals(0, EventQueue.pendingEvents.size());
        EventTracker.trackEvent("Other_Show");
        EventTracker.trackEventWithParams("Partly_Click", "State", 1);
        EventTracker.trackEventWithParams("Partly_Click", "State", 2);
        // Two of the four tracked events are queued: "Other_Show" and the "State=2;" click. The
        // blocked id and the blocked sub-id are dropped.
        assertEquals(2, EventQueue.pendingEvents.size());
    }

    @Test
    public void paramsAreSentAsKeyValuePairs() {
        // Arguments are read as key and value pairs. The pair with the empty key is dropped, which
        // gives "a=1;b=3;".
        EventTracker.trackEventWithParams("A_Click", "a", 1, "", 2, "b", 3);
        // A lone key with no value queues nothing, so the queue holds a single event.
        EventTracker.trackEventWithParams("B_Click", "odd");
        assertEquals(1, EventQueue.pendingEvents.size());
        assertEquals("a=1;b=3;", EventQueue.pendingEvents.get(0).build(RuntimeEnvironment.getApplication())
                .get(0).getAsJsonObject().get("sub_behavior_id").getAsString());
    }

    @Test
    public void uploadBlacklistAndAppsFlyerWhitelist() {
        UpEventBlackListConfig up = new UpEventBlackListConfig();
        up.version = ++version;
        up.list = Arrays.asList("scanTime");
        manager.updateUpEventBlackList(up);
        WhiteListModel white = new WhiteListModel();
        white.version = ++version;
        white.list = Arrays.asList("KB_First_Openapp");
        manager.updateWhiteList(white);

        // The upload blacklist and the whitelist are separate from the report blacklist, and ids
        // missing from either list test false.
        assertTrue(manager.isUploadBlocked("scanTime"));
        assertFalse(manager.isUploadBlocked("session"));
        assertTrue(manager.isAppsFlyerEvent("KB_First_Openapp"));
        assertFalse(manager.isAppsFlyerEvent("Other_Show"));
    }
}
