/*
 * Drives AggregationUpdateCallback directly with a hand-built server answer. It then checks what
 * ScanConfig holds for the garbage and ads libraries, and which versions the manager's Firebase
 * helper records. The callback gets an UpdateTask over the shared manager, a list of three bundled
 * libraries whose first carries one path, and two request versions.
 */
package com.draverex.phonebooster.pro.util;

import static org.junit.Assert.assertEquals;

import com.draverex.phonebooster.pro.data.ScanConfig;
import com.draverex.phonebooster.pro.data.local.helper.DaoManager;
import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel;
import com.draverex.phonebooster.pro.data.net.model.AggregationGarbage;
import com.draverex.phonebooster.pro.data.net.model.AggregationGarbageData;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The junk-path library update: what the server's answer does to the stored library and its versions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AggregationUpdateRulesTest {

    @Before
    public void open() {
        // The callback's writes need both the database and the preferences opened on the test
        // application.
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefs.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        // Closes the database so each test opens it afresh.
        DaoManager.getInstance().close();
    }

    /**
     * Builds a library answer with the given version and latest flag. A null path leaves its
     * library empty; any other path gives it one model for package com.x at that path.
     */
    private static AggregationGarbage garbage(long version, boolean latest, String path) {
        AggregationGarbage g = new AggregationGarbage();
        g.version = version;
        g.is_latest = latest;
        g.library = new ArrayList<>();
        if (path != null) {
            g.library.add(new AggregationGarbageModel(null, "com.x", path, "X", 0));
        }
        return g;
    }

    @Test
    public void latestAnswerStoresTheBundledLibraryOnlyWhenNoneIsStored() {
        AggregationGarbageManager manager = AggregationGarbageManager.getInstance();
        AggregationGarbage bundled = garbage(0, false, "bundled/cache");
        AggregationUpdateCallback callback = new AggregationUpdateCallback(new AggregationGarbageManager.UpdateTask(manager),
                Arrays.asList(bundled, garbage(0, false, null), garbage(0, false, null)), 5L, 6L);
        AggregationGarbageData data = new AggregationGarbageData();
        // The garbage answer says latest and has no library, so the stored library can only come
        // from the bundled list. The ads answer brings its own library and version 9.
        data.garbage = garbage(0, true, null);
        data.ads_garbage = garbage(9, false, "ads/cache");

        callback.onAggregationResult(data);
        assertEquals("bundled/cache", ScanConfig.loadModels(ScanConfig.TYPE_GARBAGE).get(0).getPath());
        assertEquals("ads/cache", ScanConfig.loadModels(ScanConfig.TYPE_ADS_GARBAGE).get(0).getPath());
        // a library without a version takes the version the request sent
        assertEquals(5L, manager.getMFirebaseHelper().getGarbageVersion());
        assertEquals(9L, manager.getMFirebaseHelper().getAdsGarbageVersion());

        // once a library is stored, a "latest" answer leaves it as it is
        bundled.localVersion = 5L;
        // Marking the bundled copy as stored at version 5 and changing its path lets the second
        // call show that an already stored library is not rewritten.
        bundled.library.get(0).setPath("other/cache");
        callback.onAggregationResult(data);
        assertEquals(1, ScanConfig.loadModels(ScanConfig.TYPE_GARBAGE).size());
        assertEquals("bundled/cache", ScanConfig.loadModels(ScanConfig.TYPE_GARBAGE).get(0).getPath());
    }
}
