/*
 * Reuses chooseFirstVideo to tick VID_1.mp4, then taps Delete and cancels in the confirm dialog;
 * the file must stay. A second tap must show a confirm dialog again, and confirming it deletes the
 * file.
 */
package com.draverex.phonebooster.pro.ui.depthclean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.constants.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Deep clean's video category: a delete cancelled in its confirm dialog can be asked for again and done (own class: the category screens keep static scan state between tests). */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanDeleteCancelJobTest {

    @Test
    public void deleteCancelledOnceCanStillBeDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPhone.grantAllFilesAccess(app);
        File chosen = TestPhone.storageFile(StoragePaths.getCameraDir() + "/VID_1.mp4", 300_000);
        TextView delete = DeepCleanCategoryJobTest.chooseFirstVideo();
        TestPhone.click(delete);
        // The cancel button sits in the confirm dialog that the first tap opened.
        TestPhone.click(TestPhone.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_cancel));
        assertTrue("the file stays after cancel", chosen.exists());
        TestPhone.click(delete);
        // The latest dialog is the one this second tap opened, and it must be on screen.
        assertTrue("the second tap asks again", ShadowDialog.getLatestDialog().isShowing());
        TestPhone.click(TestPhone.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm));
        // Deletion finishes asynchronously, so the test waits until the file is gone.
        TestPhone.idleUntil(() -> !chosen.exists(), 20);
        assertFalse(chosen.exists());
    }
}
