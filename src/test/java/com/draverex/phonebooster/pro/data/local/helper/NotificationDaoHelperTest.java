/*
 * Checks that NotificationDaoHelper picks the newest unread notification row, lists distinct
 * packages, counts rows, marks rows old and deletes a row. It also checks that
 * NotificationCleanAppDaoHelper keeps a single row per package. The database is opened before each
 * test and closed after it, so each test's rows start from the state the previous test left.
 */
package com.draverex.phonebooster.pro.data.local.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.draverex.phonebooster.pro.data.model.NotificationCleanApp;
import com.draverex.phonebooster.pro.data.model.NotificationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationDaoHelperTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets a new helper. Its
     * calls run against the session that open() sets up.
     */
    private final NotificationDaoHelper helper = new NotificationDaoHelper();

    @Before
    public void open() {
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        DaoManager.getInstance().close();
    }

    @Test
    public void newestNewRowAndDistinctPackages() {
        // The times are inserted out of order as 100, 300, 200. queryNewInfo(false) returns t2
        // because 300 is the latest. distinctNewsPkg lists com.b before com.a, newest first, and
        // lists com.a once despite its two rows.
        assertTrue(helper.insertLocalApp("com.a", "A", "t1", "x", 100L, ""));
        assertTrue(helper.insertLocalApp("com.b", "B", "t2", "x", 300L, ""));
        assertTrue(helper.insertLocalApp("com.a", "A", "t3", "x", 200L, ""));
        assertEquals("t2", helper.queryNewInfo(false).getTitle());
        assertEquals(Arrays.asList("com.b", "com.a"), helper.distinctNewsPkg());
        // queryCount counts every row, so both com.a rows are included: 3.
        assertEquals(3L, helper.queryCount());
    }

    @Test
    public void markedOldRowsAreNoLongerNew() {
        helper.insertLocalApp("com.a", "A", "t1", "x", 100L, "");
        assertTrue(helper.hasNewMsg());
        // setUpMsgIsOld clears the new state of the existing rows, so hasNewMsg turns false while
        // hasMsg, which also counts old rows, stays true.
        helper.setUpMsgIsOld();
        assertFalse(helper.hasNewMsg());
        assertTrue(helper.hasMsg());
        // queryNewInfo(true) picks from the old rows, and it supplies the id for deleteOneById.
        NotificationInfo old = helper.queryNewInfo(true);
        helper.deleteOneById(old.getId());
        assertFalse(helper.hasMsg());
    }

    @Test
    public void cleanAppIsKeptOncePerPackage() {
        NotificationCleanAppDaoHelper apps = new NotificationCleanAppDaoHelper();
        // A second insert for the same package replaces the first, leaving one row with the later
        // name A2. The observable query's first emission shows that name too.
        apps.insert(new NotificationCleanApp("com.a", "A"));
        apps.insert(new NotificationCleanApp("com.a", "A2"));
        assertEquals(1, apps.loadAll().size());
        assertEquals("A2", apps.observableQueryNotifiedApp().blockingFirst().get(0).getAppName());
        apps.remove("com.a");
        assertTrue(apps.loadAll().isEmpty());
    }
}
