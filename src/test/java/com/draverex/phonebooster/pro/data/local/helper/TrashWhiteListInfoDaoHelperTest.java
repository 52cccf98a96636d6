/*
 * Checks the white list of trash entries kept by the shared TrashWhiteListInfoDaoHelper instance.
 * The list must survive a database reopen, hold one row per path and trash type, and support
 * removal by cache type or by path together with package. The helper is a singleton, but the
 * database is opened and closed around each test.
 */
package com.draverex.phonebooster.pro.data.local.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashWhiteListInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrashWhiteListInfoDaoHelperTest {

    /**
     * getInstance hands back the same helper to every test, while DaoManager opens the database
     * anew in open().
     */
    private final TrashWhiteListInfoDaoHelper helper = TrashWhiteListInfoDaoHelper.getInstance();

    @Before
    public void open() {
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        DaoManager.getInstance().close();
    }

    @Test
    public void whiteListSurvivesReopen() {
        // The file name is taken from the last path segment, so /sdcard/big.mp4 is stored as
        // big.mp4. The close and init that follow act as a restart, so the row can only come back
        // from the database file.
        helper.addFile("/sdcard/big.mp4", 8);
        DaoManager.getInstance().close();
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        List<TrashWhiteListInfo> list = helper.query(8);
        assertEquals(1, list.size());
        assertEquals("big.mp4", list.get(0).getName());
    }

    @Test
    public void samePathAndTypeListedOnce() {
        // The repeated add with type 4 is dropped, and the add with type 8 is a separate row. So
        // query(4) gives 1 and getShowCount gives 2.
        helper.addFile("/sdcard/a.apk", 4);
        helper.addFile("/sdcard/a.apk", 4);
        helper.addFile("/sdcard/a.apk", 8);
        assertEquals(1, helper.query(4).size());
        assertEquals(2, helper.getShowCount());
        // getApkInfoMap is keyed by file path.
        assertTrue(helper.getApkInfoMap().containsKey("/sdcard/a.apk"));
    }

    @Test
    public void removeByCacheTypeKeepsOtherTypes() {
        TrashChild child = new TrashChild();
        child.setName("app");
        child.setPackageName("com.x");
        child.setCacheType("Special_Format_Cache");
        child.setTrashType(1);
        // addNewByPathList stores one row per path, both under package com.x, so getCacheInfoMap
        // holds two entries. addFile then adds a third type-1 row that has no cache type.
        helper.addNewByPathList(child, Arrays.asList("/sdcard/x/1", "/sdcard/x/2"));
        helper.addFile("/sdcard/keep", 1);
        assertEquals(2, helper.getCacheInfoMap("com.x").size());
        // Only rows whose cache type is Special_Format_Cache and whose trash type is 1 are
        // removed, so /sdcard/keep stays.
        helper.removeAllByCacheType("Special_Format_Cache", 1);
        assertEquals(1, helper.query(1).size());
        assertEquals("/sdcard/keep", helper.query(1).get(0).getPath());
    }

    @Test
    public void removeByPathMatchesPackage() {
        TrashChild child = new TrashChild();
        child.setPath("/sdcard/p");
        child.setPackageName("com.a");
        child.setTrashType(1);
        helper.add(child);
        // remove needs both the path and the package to match. com.b leaves the row in place, and
        // com.a deletes it.
        helper.remove("/sdcard/p", "com.b");
        assertEquals(1, helper.query(1).size());
        helper.remove("/sdcard/p", "com.a");
        assertEquals(0, helper.query(1).size());
    }
}
