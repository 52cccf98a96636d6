/*
 * Tests TrashWhiteListDeleteDialog, which removes white-list entries by id through
 * TrashWhiteListInfoDaoHelper and reports the removed ids to its complete listener. RxJava's
 * computation scheduler is replaced by a TestScheduler, so the dialog's ticks advance only when
 * the test moves virtual time. Io and main-thread work runs at once on the trampoline. One test
 * lets every tick run and checks the unbound entry remains. The other cancels after the first tick
 * and expects only that id reported, the dialog closed and one entry left.
 */
package com.draverex.phonebooster.pro.ui.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.data.local.helper.DaoManager;
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper;
import com.draverex.phonebooster.pro.data.model.TrashWhiteListInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Removing entries from the junk white list: one id per tick, then the removed ids are reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrashWhiteListDeleteDialogTest {

    /**
     * Virtual clock handed to every computation-scheduler request. Its time moves only through
     * advanceTimeBy, which makes tick timing exact.
     */
    private final TestScheduler ticks = new TestScheduler();

    @Before
    public void setUp() {
        // The DAO helpers read and write the database set up here, so this must run before any
        // addFile or query. tearDown closes it again after each test.
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        // These handlers are installed before any dialog subscribes, so its timers and database
        // work pick up the replaced schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(s -> ticks);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so that later test classes do not inherit the virtual
        // clock or trampolines.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        DaoManager.getInstance().close();
    }

    @Test
    public void removesTheBoundEntriesAndReportsThem() {
        TrashWhiteListInfoDaoHelper helper = TrashWhiteListInfoDaoHelper.getInstance();
        // All entries use type 8, which query(8) reads back.
        helper.addFile("/sdcard/a.mp4", 8);
        helper.addFile("/sdcard/b.mp4", 8);
        helper.addFile("/sdcard/keep.mp4", 8);
        List<Long> ids = new ArrayList<>();
        for (TrashWhiteListInfo info : helper.query(8)) {
            // Every id except keep.mp4's is bound for removal, giving 2 ids to remove and 1 to
            // keep.
            if (!info.getName().equals("keep.mp4")) ids.add(info.getId());
        }
        assertEquals(2, ids.size());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Long> reported = new ArrayList<>();
        boolean[] success = {false};
        TrashWhiteListDeleteDialog dialog = new TrashWhiteListDeleteDialog();
        dialog.bindData(ids);
        dialog.setCompleteListener((ok, removed) -> {
            success[0] = ok;
            reported.addAll(removed);
        });
        dialog.show(activity.getSupportFragmentManager());
        // Idling the main looper runs the dialog's creation and lets it subscribe to its ticks
        // before time is moved.
        shadowOf(Looper.getMainLooper()).idle();

        // One virtual second is enough ticks for both bound ids at one id per tick.
        ticks.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(success[0]);
        // The reported list must equal the bound ids in the same order.
        assertEquals(ids, reported);
        List<TrashWhiteListInfo> left = helper.query(8);
        assertEquals(1, left.size());
        assertEquals("keep.mp4", left.get(0).getName());
    }

    @Test
    public void cancelReportsTheEntriesRemovedSoFarAndCloses() {
        TrashWhiteListInfoDaoHelper helper = TrashWhiteListInfoDaoHelper.getInstance();
        helper.addFile("/sdcard/a.mp4", 8);
        helper.addFile("/sdcard/b.mp4", 8);
        List<Long> ids = new ArrayList<>();
        for (TrashWhiteListInfo info : helper.query(8)) ids.add(info.getId());
        assertEquals(2, ids.size());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Long> reported = new ArrayList<>();
        TrashWhiteListDeleteDialog dialog = new TrashWhiteListDeleteDialog();
        dialog.bindData(ids);
        dialog.setCompleteListener((ok, removed) -> reported.addAll(removed));
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        // the first id goes on the first tick; the user cancels before the second
        ticks.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) dialog.requireView().findViewById(R.id.btn_cancel)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Time keeps running after the cancel, so any removal still pending would happen here and
        // show in the checks below.
        ticks.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        // subList(0, 1) is just the first id, the only one removed before the cancel.
        assertEquals(ids.subList(0, 1), reported);
        // The dialog counts as closed if it is detached or no longer added to the activity.
        assertTrue(dialog.isDetached() || !dialog.isAdded());
        // One of the two entries is left, so the second id was not removed after the cancel.
        assertEquals(1, helper.query(8).size());
    }
}
