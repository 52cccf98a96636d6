/*
 * Checks how ScanConfig turns the junk-path library stored in the database into maps keyed by
 * library path, each listing the absolute paths of files found under external storage for that
 * entry, with one map per library type. It also checks that ResidualRepository counts the folders
 * of packages that are not installed as leftovers, and that refresh prunes a map whose files have
 * vanished. The database is opened before each test and closed after it, and BaseApp is
 * initialised on the same application.
 */
package com.draverex.phonebooster.pro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.draverex.phonebooster.pro.data.local.helper.DaoManager;
import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanConfigTest {

    @Before
    public void open() {
        // Every DAO call in a test needs this open session. close() releases it so the next test
        // opens it again from scratch.
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        com.pelrivik.android.base.BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        DaoManager.getInstance().close();
    }

    /**
     * Creates a 10-byte file at the given path relative to the emulated external storage root,
     * making parent folders first, and returns it.
     */
    private static File write(String relative) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[10]);
        }
        return file;
    }

    @Test
    public void junkMapsComeFromTheStoredLibraryByType() throws IOException {
        File ad = write("adsdk/cache/a.tmp");
        File app = write("someapp/cache/b.tmp");
        // Three library rows: an ad entry and an app entry whose folders each hold one file, and
        // an app entry whose folder is never created.
        DaoManager.getInstance().getDaoSession().getAggregationGarbageModelDao().insert(
                new AggregationGarbageModel(null, "com.ad", "adsdk/cache", "Ad SDK", ScanConfig.TYPE_ADS_GARBAGE));
        DaoManager.getInstance().getDaoSession().getAggregationGarbageModelDao().insert(
                new AggregationGarbageModel(null, "com.app", "someapp/cache", "App", ScanConfig.TYPE_GARBAGE));
        DaoManager.getInstance().getDaoSession().getAggregationGarbageModelDao().insert(
                new AggregationGarbageModel(null, "com.none", "missing/dir", "None", ScanConfig.TYPE_GARBAGE));

        // createAdCacheMap reads only ad-type rows, so it has one key mapping to the single file
        // written under adsdk/cache.
        HashMap<String, ArrayList<String>> ads = ScanConfig.createAdCacheMap();
        assertEquals(1, ads.size());
        assertEquals(ad.getAbsolutePath(), ads.get("adsdk/cache").get(0));

        // loadConfigFiles reads the general-type rows. missing/dir holds no files, and the
        // asserted size of 1 shows that it gets no key.
        HashMap<String, ArrayList<String>> apps = ScanConfig.loadConfigFiles();
        assertEquals(1, apps.size());
        assertTrue(apps.get("someapp/cache").contains(app.getAbsolutePath()));

        // com.app is not installed in the emulated package manager, so its folder is a leftover
        assertTrue(ResidualRepository.loadResidualMap().containsKey("someapp/cache"));
    }

    @Test
    public void refreshDropsVanishedFilesAndEmptyKeys() throws IOException {
        // Both files are created, gone is listed under both keys, and then gone is deleted before
        // refresh runs.
        File keep = write("r/keep.tmp");
        File gone = write("r/gone.tmp");
        HashMap<String, ArrayList<String>> map = new HashMap<>();
        ArrayList<String> first = new ArrayList<>();
        first.add(keep.getPath());
        first.add(gone.getPath());
        ArrayList<String> second = new ArrayList<>();
        second.add(gone.getPath());
        map.put("a", first);
        map.put("b", second);
        assertTrue(gone.delete());

        // refresh changes the map in place. Key a drops the deleted path and keeps one entry, and
        // key b, whose only path vanished, is removed entirely.
        ResidualRepository.refresh(map);
        assertEquals(1, map.get("a").size());
        assertFalse(map.containsKey("b"));
    }
}
