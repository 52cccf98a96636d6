/*
 * Tests deep clean's video category. Two camera videos are written, and chooseFirstVideo goes from
 * DepthCleanActivity through its video row into DepthCleanVideoOrVoiceActivity, ticking VID_1.mp4.
 * The Delete button plus its confirm dialog must then delete that file only. chooseFirstVideo is
 * package-visible and static, so DeepCleanDeleteCancelJobTest reuses the same path.
 */
package com.draverex.phonebooster.pro.ui.depthclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.constants.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Deep clean's video category on its own: opened from the hub's row (its icon named "Videos"), one camera video chosen and deleted, the other kept. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanCategoryJobTest {

    @Test
    public void chosenVideoDeletedTheOtherKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPhone.grantAllFilesAccess(app);
        // Both videos go in StoragePaths' camera folder, where the category's scan looks for them.
        File chosen = TestPhone.storageFile(StoragePaths.getCameraDir() + "/VID_1.mp4", 300_000);
        File kept = TestPhone.storageFile(StoragePaths.getCameraDir() + "/VID_2.mp4", 200_000);
        TextView delete = chooseFirstVideo();
        // The button's label counts the chosen items: one video.
        assertEquals("Delete(1)", delete.getText().toString());
        TestPhone.click(delete);
        TestPhone.click(TestPhone.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm));
        // Deletion finishes asynchronously, so the test waits until the file is gone.
        TestPhone.idleUntil(() -> !chosen.exists(), 20);
        assertFalse(chosen.exists());
        assertTrue(kept.exists());
    }

    /** From the hub's Videos row (its icon named "Videos"), VID_1.mp4 chosen in the category's list; the list's Delete button. */
    static TextView chooseFirstVideo() throws Exception {
        DepthCleanActivity hub = Robolectric.buildActivity(DepthCleanActivity.class).setup().get();
        // Waits until the hub's video_choose view is visible, and only then taps the row.
        TestPhone.idleUntil(() -> hub.findViewById(R.id.video_choose).getVisibility() == View.VISIBLE, 30);
        assertNotNull("the video icon has its category's name beside it",
                TestPhone.find((View) hub.findViewById(R.id.ic_download).getParent(), "Videos", 0));
        TestPhone.click(hub.findViewById(R.id.ic_download));
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertNotNull("the video row opens its screen", open);
        // The category screen is built from the intent the hub tried to start.
        Activity videos = Robolectric.buildActivity(DepthCleanVideoOrVoiceActivity.class, open).setup().get();
        View root = videos.getWindow().getDecorView();
        TestPhone.idleUntil(() -> TestPhone.find(root, "Videos", 0) != null, 10);
        // Taps the "Videos" entry in the category screen to show its list.
        TestPhone.click(TestPhone.find(root, "Videos", 0));
        View row = TestPhone.await(() -> TestPhone.find(root, "VID_1.mp4", 0));
        while (TestPhone.find(row, null, R.id.iv_choose) == null) row = (View) row.getParent();
        TestPhone.click(TestPhone.find(row, null, R.id.iv_choose));
        // func_button is the list's Delete button, which the callers tap.
        return (TextView) TestPhone.find(root, null, R.id.func_button);
    }
}
