/*
 * Checks the counting and replacement rules of three record helpers. Allowed notifications are
 * counted per package from a start time. Hidden notifications are counted per package and per new
 * or old state. Language texts are replaced one language at a time. Each test opens the database
 * first and closes it afterwards.
 */
package com.draverex.phonebooster.pro.data.local.helper;

import static org.junit.Assert.assertEquals;

import com.draverex.phonebooster.pro.data.model.InformationProtectionNotification;
import com.draverex.phonebooster.pro.data.model.NotInterceptNotificationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NotificationRecordRulesTest {

    @Before
    public void open() {
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        DaoManager.getInstance().close();
    }

    @Test
    public void postedCountStartsAtTheGivenTime() {
        NotInterceptNotIficationModelDaoHelper helper = new NotInterceptNotIficationModelDaoHelper();
        // Rows are stored at 100 and 200 for com.a and at 300 for com.b. The start time is
        // inclusive: from 200 only the 200 row counts, and from 0 both com.a rows do. The com.b
        // row is never counted for com.a.
        helper.insert(new NotInterceptNotificationModel("com.a", 100L));
        helper.insert(new NotInterceptNotificationModel("com.a", 200L));
        helper.insert(new NotInterceptNotificationModel("com.b", 300L));
        assertEquals(1L, helper.queryCountByPackageNameAndStartTime("com.a", 200L));
        assertEquals(2L, helper.queryCountByPackageNameAndStartTime("com.a", 0L));
        // clearAllData removes the rows of every package, so queryCount falls to 0.
        helper.clearAllData();
        assertEquals(0L, helper.queryCount());
    }

    @Test
    public void hiddenNotificationsCountPerPackageAndFlag() {
        InformationProtectionNotificationDaoHelper helper = new InformationProtectionNotificationDaoHelper();
        helper.insertLocalApp(new InformationProtectionNotification("com.a", "A", "t1", "x", 100L, ""));
        // t1 is marked old before t2 is inserted, which leaves com.a with one old row and one new
        // row. Each value of the flag therefore counts exactly one row.
        helper.setUpMsgIsOld();
        helper.insertLocalApp(new InformationProtectionNotification("com.a", "A", "t2", "x", 200L, ""));
        assertEquals(1L, helper.queryNoteCountByPkg("com.a", false));
        assertEquals(1L, helper.queryNoteCountByPkg("com.a", true));
        // queryAllNote lists the later row, t2 at time 200, first.
        assertEquals("t2", helper.queryAllNote().get(0).getTitle());
    }

    @Test
    public void languageTextsReplaceOnlyTheirLanguage() {
        MulteLanguageDaoHelper helper = new MulteLanguageDaoHelper();
        // Saving en a second time replaces its earlier text, leaving one en row with new. The de
        // row saved in between keeps alt.
        helper.saveLanguage("en", Collections.singletonMap("k", "old"));
        helper.saveLanguage("de", Collections.singletonMap("k", "alt"));
        helper.saveLanguage("en", Collections.singletonMap("k", "new"));
        assertEquals(1, helper.queryByLanguage("en").size());
        assertEquals("new", helper.queryByLanguage("en").get(0).getValue());
        assertEquals("alt", helper.queryByLanguage("de").get(0).getValue());
    }
}
