/*
 * Opens large-file viewers from the large-file list. A 12 MB picture in the Pictures group opens
 * PhotoBrowseActivity, whose delete and confirm remove the file and finish the viewer. A 12 MB
 * video in the Videos group opens LargeFileVideoViewActivity, whose collect button finishes it,
 * keeps the file and records its path in the ignore list. Both files come from one scan of the
 * same list screen.
 */
package com.draverex.phonebooster.pro.ui.largefile;

import static com.draverex.phonebooster.pro.TestPhone.click;
import static com.draverex.phonebooster.pro.TestPhone.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Large files' viewers: the picture viewer's delete (after its confirm) and the video viewer's ignore-list button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall screen: every group's row shows
public class LargeFileViewJobTest {

    /** Taps the listed file's row in its group and starts the viewer it asks for. */
    private static Activity open(Activity list, String group, String name) throws Exception {
        View root = list.getWindow().getDecorView();
        // Waits for the group's label before counting on the list being filled.
        TestPhone.idleUntil(() -> find(root, group, 0) != null, 10);
        TestPhone.idle(3); // the scan's end refills the list
        // Tapping the group label expands it so the file row can be found.
        click(find(root, group, 0));
        TestPhone.idleUntil(() -> find(root, name, 0) != null, 5);
        click(find(root, name, 0));
        Intent next = shadowOf(list).getNextStartedActivity();
        // Builds whichever activity the started intent names, with that intent, because
        // Robolectric only records the start.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void viewAPictureToDeleteItAndAVideoToIgnoreIt() throws Exception {
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        File photo = TestPhone.storageFile("DCIM/Camera/big_photo.jpg", 12L << 20);
        File video = TestPhone.storageFile("Movies/big_movie.mp4", 12L << 20);
        Activity list = Robolectric.buildActivity(LargeFileCleanActivity.class).setup().get();
        Activity photos = open(list, "Pictures", "big_photo.jpg");
        assertTrue(photos instanceof PhotoBrowseActivity);
        click(photos.findViewById(R.id.btnDel));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm));
        // Deletion finishes the viewer, so the wait ends when the viewer is finishing.
        TestPhone.idleUntil(photos::isFinishing, 5);
        assertFalse(photo.exists());

        Activity player = open(list, "Videos", "big_movie.mp4");
        assertTrue(player instanceof LargeFileVideoViewActivity);
        click(player.findViewById(R.id.btn_collect));
        assertTrue(player.isFinishing());
        assertTrue(video.exists());
        // The first record that query(9) returns holds the video's path, so the ignore list now
        // holds the video.
        assertEquals(video.getPath(), TrashWhiteListInfoDaoHelper.getInstance().query(9).get(0).getPath());
    }
}
