/*
 * Checks the deep clean flow end to end: a 50,000-byte APK is placed in the Download folder, the
 * hub activity is started, and the test waits until all five category check boxes are visible. It
 * then requires the APK row to be checked and the button to offer deletion. Tapping the button
 * must start the animation screen, and building that screen from the captured intent must remove
 * the file.
 */
package com.draverex.phonebooster.pro.ui.depthclean;

import static com.draverex.phonebooster.pro.TestPhone.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Deep clean: the scan checks every category it finds, the clean button deletes their files. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanJobTest {

    @Test
    public void scanThenCleanDeletesTheApk() throws Exception {
        // Access is granted before the activity is built, so the scan that starts during setup can
        // already read shared storage.
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        File apk = TestPhone.storageFile(AppConstants.SDCARD_PATH + "/Download/game.apk", 50_000);
        DepthCleanActivity activity = Robolectric.buildActivity(DepthCleanActivity.class).setup().get();
        // Visibility of all five boxes is the sign the test waits for, so the scan has reached
        // every category before anything is asserted.
        int[] chooses = {R.id.apk_choose, R.id.photo_choose, R.id.screenshot_choose, R.id.video_choose, R.id.audio_choose};
        idleUntil(() -> {
            for (int id : chooses) {
                if (activity.findViewById(id).getVisibility() != View.VISIBLE) return false;
            }
            return true;
        }, 30);
        assertTrue(activity.findViewById(R.id.apk_choose).isSelected());
        TextView clean = activity.findViewById(R.id.tv_clean);
        // The label is passed as the failure message, so a failing run shows the text the button
        // actually carried.
        assertTrue(clean.getText().toString(), clean.getText().toString().startsWith("Delete "));
        assertFalse(clean.getText().toString().contains("%"));

        clean.performClick();
        // Robolectric records the started intent instead of launching the screen, so the test
        // builds the next activity itself from that intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DepthCleanAnimationActivity.class.getName(), next.getComponent().getClassName());
        // The delete happens only once this screen is set up, so the file check that follows polls
        // instead of asserting at once.
        Robolectric.buildActivity(DepthCleanAnimationActivity.class, next).setup();
        idleUntil(() -> !apk.exists(), 30);
        assertFalse(apk.exists());
    }
}
