/*
 * Runs the large-file screen on one 12 MB zip. The scan puts it under the Other type, and the test
 * expands that group, ticks the file, taps clean and confirms. It then waits for the file to be
 * deleted and for the now-empty screen to finish.
 */
package com.draverex.phonebooster.pro.ui.largefile;

import static com.draverex.phonebooster.pro.TestPhone.await;
import static com.draverex.phonebooster.pro.TestPhone.click;
import static com.draverex.phonebooster.pro.TestPhone.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Large files: the scan lists a 12 MB file under its type, the user picks it and confirms, the file is gone. */
@RunWith(RobolectricTestRunner.class)
public class LargeFileJobTest {

    @Test
    public void pickTheListedFileAndDeleteIt() throws Exception {
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        // 12L << 20 is 12 MB, 12,582,912 bytes.
        File big = TestPhone.storageFile("Download/big_archive.zip", 12L << 20);
        Activity screen = Robolectric.buildActivity(LargeFileCleanActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        click(await(() -> find(root, "Other", 0)));
        assertNotNull("the file is listed", await(() -> find(root, "big_archive.zip", 0)));
        // Ticks the first selection box found in the view tree.
        click(find(root, null, R.id.item_select_media));
        click(screen.findViewById(R.id.btn_clean));
        // The clean button opens a dialog, and its confirm button starts the deletion.
        View confirm = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm);
        click(confirm);
        TestPhone.idleUntil(() -> !big.exists(), 30);
        assertFalse(big.exists());
        assertTrue("an empty list closes the screen", screen.isFinishing());
    }
}
