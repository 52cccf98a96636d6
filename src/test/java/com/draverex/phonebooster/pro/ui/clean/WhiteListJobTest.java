/*
 * Walks the white list through the UI. A 12 MiB file is written and LargeFileCleanActivity is
 * opened. Tapping the "Other" category, the file's row, and the row dialog's add and normal
 * buttons puts the file on the white list. TrashWhiteListActivity then shows that file, and its
 * remove button empties the list. TestPhone's find, await and click handle view lookup, waiting
 * and taps.
 */
package com.draverex.phonebooster.pro.ui.clean;

import static com.draverex.phonebooster.pro.TestPhone.await;
import static com.draverex.phonebooster.pro.TestPhone.click;
import static com.draverex.phonebooster.pro.TestPhone.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.ui.largefile.LargeFileCleanActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** White list: a listed large file is ignored from its row's dialog, then removed again on the white-list screen. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListJobTest {

    @Test
    public void ignoreALargeFileThenRemoveItFromTheList() throws Exception {
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        // 12L << 20 = 12 * 1048576 = 12582912 bytes. The shift is done on a long.
        File big = TestPhone.storageFile("Download/backup.zip", 12L << 20);
        Activity files = Robolectric.buildActivity(LargeFileCleanActivity.class).setup().get();
        View root = files.getWindow().getDecorView();
        click(await(() -> find(root, "Other", 0)));
        click(await(() -> find(root, "backup.zip", 0)));
        // The row's dialog is reached through the most recently shown dialog's window.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(find(dialog, null, R.id.tvAdd));
        click(find(dialog, null, R.id.btn_normal));
        // With its only file ignored, the screen finishes itself.
        assertTrue("the only file ignored: nothing left to list", files.isFinishing());
        // Ignoring the file leaves it on disk; it is only listed.
        assertTrue(big.exists());

        Activity list = Robolectric.buildActivity(TrashWhiteListActivity.class).setup().get();
        View listRoot = list.getWindow().getDecorView();
        assertNotNull("the white list shows it", await(() -> find(listRoot, "backup.zip", 0)));
        // Taps the first item_remove view found, which belongs to the only row.
        click(find(listRoot, null, R.id.item_remove));
        assertNotNull("removed", await(() -> find(listRoot, null, R.id.tv_empty)));
        // Once the empty view appears, the file's name must no longer be found anywhere on the
        // screen.
        assertNull(find(listRoot, "backup.zip", 0));
    }
}
