/*
 * Gives the presenter's static updateMediaTimes lists of video Media whose files are backdated by
 * a given number of days, then checks the bucket set on each item and the new order of the list.
 * The Media objects are built with time 0, so any age the presenter sets must come from the file
 * on disk. A second case stops the presenter first and requires the list and the fields to stay
 * untouched.
 */
package com.draverex.phonebooster.pro.ui.depthclean;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.constants.AppConstants;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.RxBaseActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** Deep clean's video/voice lists: each media gets an age bucket from its file and the list is sorted by it. */
@RunWith(RobolectricTestRunner.class)
public class DepthCleanMediaAgeTest {

    /**
     * One day in milliseconds, used to backdate the files' modification times.
     */
    private static final long DAY = 86400_000L;

    /**
     * A stub view that does nothing and returns null, enough for the presenter to be constructed
     * without an activity.
     */
    private static final BaseDepthCleanPresenter.DepthCleanView VIEW = new BaseDepthCleanPresenter.DepthCleanView() {
        @Override public Activity getActivity() { return null; }
        @Override public void notifyFuncStatus(int status) { }
        @Override public void scanCompleted(int scannedSize) { }
        @Override public void showInsertAds(int type) { }
        @Override public RxBaseActivity getBaseActivity() { return null; }
        @Override public <T> LifecycleTransformer<T> bindToLifecycle() { return null; }
    };

    @Before
    public void setUp() {
        // BaseApp is initialised before each test, since the presenter is created inside the
        // tests.
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Writes a 4-byte file under DepthAge and sets its modification time daysOld days in the past.
     * The Media carries 0 as its time and 4 as its size.
     */
    private static Media media(String name, long daysOld) throws IOException {
        File f = new File(AppConstants.SDCARD_PATH, "DepthAge/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[4]);
        }
        f.setLastModified(System.currentTimeMillis() - daysOld * DAY);
        return new Media(f.getPath(), name, 0L, 4L, Media.TYPE_VIDEO);
    }

    @Test
    public void mediaAreBucketedByFileAgeAndSortedByBucketThenNewestFirst() throws IOException {
        Media week2 = media("a.mp4", 10);
        Media recentOld = media("b.mp4", 5);
        Media halfYear = media("c.mp4", 200);
        Media recentNew = media("d.mp4", 1);
        Media quarter = media("e.mp4", 100);
        // No file is ever written at this path, so the presenter finds nothing on disk for this
        // item.
        Media missing = new Media(AppConstants.SDCARD_PATH + "/DepthAge/gone.mp4", "gone.mp4", 0L, 4L, Media.TYPE_VIDEO);
        ArrayList<Media> list = new ArrayList<>(Arrays.asList(week2, recentOld, missing, halfYear, recentNew, quarter));

        DepthCleanPresenter presenter = new DepthCleanPresenter(RuntimeEnvironment.getApplication(), VIEW, false);
        DepthCleanPresenter.Companion.updateMediaTimes(presenter, list);

        // Buckets come first and newer files lead within a bucket: d (1 day) before b (5 days) in
        // bucket 1, then a (10) in 2, e (100) in 3, c (200) in 4, and the file without a disk
        // entry last, also in bucket 4.
        assertEquals(Arrays.asList(recentNew, recentOld, week2, quarter, halfYear, missing), list);
        assertEquals(1, recentNew.timeType);
        assertEquals(2, week2.timeType);
        assertEquals(3, quarter.timeType);
        assertEquals(4, halfYear.timeType);
        assertEquals(4, missing.timeType);
    }

    @Test
    public void aStoppedScanLeavesTheListAsItIs() throws IOException {
        Media older = media("f.mp4", 30);
        Media newer = media("g.mp4", 1);
        ArrayList<Media> list = new ArrayList<>(Arrays.asList(older, newer));

        DepthCleanPresenter presenter = new DepthCleanPresenter(RuntimeEnvironment.getApplication(), VIEW, false);
        // The scan is stopped before the update, so updateMediaTimes must return without sorting
        // or setting times.
        presenter.stopScan();
        DepthCleanPresenter.Companion.updateMediaTimes(presenter, list);

        assertEquals(Arrays.asList(older, newer), list);
        // Time stays at the 0 passed to the constructor, and the bucket stays at the int default
        // of 0.
        assertEquals(0L, older.time);
        assertEquals(0, newer.timeType);
    }
}
