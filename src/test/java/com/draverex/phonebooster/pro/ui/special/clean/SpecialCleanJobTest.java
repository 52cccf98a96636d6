/*
 * Builds a phone with WhatsApp installed, one garbage-library rule naming WhatsApp/.Shared, a
 * 30,000-byte file there and a 40,000-byte video, then runs the special-app scan. One test cleans
 * and checks that only the library-matched file is deleted and that its size is passed to the
 * result screen. The other goes from the video row to the chooser, opens the viewer from an item,
 * and deletes a chosen video. Both start from scanned(), which waits for the result group and the
 * video row to show.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.constants.AppConstants;
import com.draverex.phonebooster.pro.data.local.AggregationGarbageModelDao;
import com.draverex.phonebooster.pro.data.local.helper.DaoManager;
import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Special app clean of WhatsApp: its useless files (the garbage library's paths) and its media by type. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCleanJobTest {
    /**
     * Kept as fields so that the tests can check, after the action, whether each file still
     * exists.
     */
    private File cache;
    private File video;

    /** WhatsApp installed with a cache file the library names and one video; the app-cleaning scan done. */
    private AppSpecialCleanNewActivity scanned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPhone.grantAllFilesAccess(app);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // A PackageInfo holding only the package name is enough to register WhatsApp with the
        // shadow package manager.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(info);
        AggregationGarbageModelDao library = DaoManager.getInstance().getDaoSession().getAggregationGarbageModelDao();
        library.deleteAll(); // the DAO session outlives one test's app
        // The rule links com.whatsapp to the relative folder WhatsApp/.Shared, which is where the
        // cache file is written.
        library.insert(new AggregationGarbageModel(null, "com.whatsapp", "WhatsApp/.Shared", "Shared", 3));
        cache = TestPhone.storageFile(AppConstants.SDCARD_PATH + "/WhatsApp/.Shared/s.tmp", 30_000);
        video = TestPhone.storageFile(AppConstants.SDCARD_PATH + "/WhatsApp/Media/WhatsApp Video/VID-1.mp4", 40_000);
        // The extra names Home as the screen that opened the clean.
        AppSpecialCleanNewActivity activity = Robolectric.buildActivity(AppSpecialCleanNewActivity.class,
                new Intent(app, AppSpecialCleanNewActivity.class).putExtra("intent_app_special_from", "Home")).setup().get();
        View result = activity.findViewById(R.id.vg_result);
        // Waits up to 30 rounds for the scan's result group to become visible.
        TestPhone.idleUntil(() -> result.getVisibility() == View.VISIBLE, 30);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_video_layout).getVisibility());
        return activity;
    }

    @Test
    public void cleanDeletesTheUselessFilesAndKeepsTheMedia() throws Exception {
        AppSpecialCleanNewActivity activity = scanned();
        activity.findViewById(R.id.btn_clear).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSpecialCleanResultActivity.class.getName(), next.getComponent().getClassName());
        // Only the 30,000-byte cache counts toward the deleted size; the video's 40,000 bytes do
        // not.
        assertEquals(30_000L, next.getLongExtra("intent_app_special_delete_file_size", 0L));
        // The result activity is built from the clean intent, and the test then waits for the
        // cache file to go.
        Robolectric.buildActivity(AppSpecialCleanResultActivity.class, next).setup();
        TestPhone.idleUntil(() -> !cache.exists(), 30);
        assertFalse(cache.exists());
        // The video sits outside the library's folder and must survive the clean.
        assertTrue(video.exists());
    }

    @Test
    public void videosOpenTheChooserWhereOneIsViewedAndTheChosenDeleted() throws Exception {
        AppSpecialCleanNewActivity activity = scanned();
        activity.findViewById(R.id.rl_video_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        AppSpecialMediaChooseActivity chooser = Robolectric.buildActivity(AppSpecialMediaChooseActivity.class, next).setup().get();
        TestPhone.idle(1);
        // Clicking a media item opens the viewer activity.
        chooser.findViewById(R.id.item_media).performClick();
        assertEquals(AppSpecialMediaViewActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        // parentView is clicked to choose the item that the bottom delete then removes.
        chooser.findViewById(R.id.parentView).performClick();
        TestPhone.idle(1);
        chooser.findViewById(R.id.btnBottomDel).performClick();
        // Waits up to 10 rounds for the chosen video's file to be gone.
        TestPhone.idleUntil(() -> !video.exists(), 10);
        assertFalse(video.exists());
    }
}
