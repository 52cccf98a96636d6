/*
 * Exercises the image recycle bin through its screens. ViewImageActivity's delete moves a picture
 * into the bin folder, and TrashActivity restores it or deletes it for good. A picture whose bin
 * copy cannot be written is left where it is, and bin entries expire after seven days. Files live
 * in the shared test storage, so the tests remove what they create.
 */
package com.draverex.phonebooster.pro.ui.imageclean;

import static com.draverex.phonebooster.pro.TestPhone.await;
import static com.draverex.phonebooster.pro.TestPhone.click;
import static com.draverex.phonebooster.pro.TestPhone.find;
import static com.draverex.phonebooster.pro.TestPhone.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.constants.StoragePaths;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Image clean: a picture viewed from a list goes to the recycle bin; the bin restores it, or deletes it for good. */
@RunWith(RobolectricTestRunner.class)
public class ImageTrashJobTest {

    @Test
    public void deleteToRecycleBinThenRecover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPhone.grantAllFilesAccess(app);
        // A 30000-byte picture in DCIM/Camera; the viewer is opened on its path with mode 0, the
        // extras a list row passes.
        File picture = TestPhone.storageFile("DCIM/Camera/IMG_1.jpg", 30_000);
        // as a list row opens it (ImageListItemClickListener)
        Intent view = new Intent(app, ViewImageActivity.class).putExtra("intent_path_image_path", picture.getPath())
                .putExtra("intent_param_mode", 0);
        Activity viewer = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
        click(viewer.findViewById(R.id.btnDelete));
        // Delete only asks for confirmation; the dialog's confirm button performs the move.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm));
        idleUntil(() -> !picture.exists(), 20);
        assertFalse("moved to the recycle bin", picture.exists());

        Activity bin = Robolectric.buildActivity(TrashActivity.class).setup().get();
        View root = bin.getWindow().getDecorView();
        // Waits for the first row's check box to show, then ticks it to select the one picture in
        // the bin.
        click(await(() -> find(root, null, R.id.ivChoose)));
        click(bin.findViewById(R.id.btnRecover));
        idleUntil(picture::exists, 20);
        assertTrue("restored to its place", picture.exists());

        // to the bin again, then deleted for good there
        viewer = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
        click(viewer.findViewById(R.id.btnDelete));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm));
        idleUntil(() -> !picture.exists(), 20);
        Activity bin2 = Robolectric.buildActivity(TrashActivity.class).setup().get();
        click(await(() -> find(bin2.getWindow().getDecorView(), null, R.id.ivChoose)));
        click(bin2.findViewById(R.id.btnDelete));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm));
        // The check works by name ending, so any bin entry whose name ends in IMG_1.jpg counts as
        // still in the bin.
        BooleanSupplier inBin = () -> Arrays.stream(new File(StoragePaths.getTrashDir()).list()).anyMatch(n -> n.endsWith("IMG_1.jpg"));
        idleUntil(() -> !inBin.getAsBoolean(), 20);
        assertFalse("gone from the bin", inBin.getAsBoolean());
        // Deleting for good must not put the picture back at its original path.
        assertFalse("not restored", picture.exists());
    }

    /** A picture whose recycle-bin copy cannot be written (its encoded name is too long for the disk) stays in place. */
    @Test
    public void pictureIsKeptWhenItsBinCopyFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPhone.grantAllFilesAccess(app);
        // The name repeats a four-character string twelve times, giving 48 characters before .jpg,
        // long enough that the bin copy's name cannot be written.
        File picture = TestPhone.storageFile("DCIM/Camera/" + String.join("", java.util.Collections.nCopies(12, "\u5fae\u4fe1\u56fe\u7247")) + ".jpg", 30_000);
        Intent view = new Intent(app, ViewImageActivity.class).putExtra("intent_path_image_path", picture.getPath())
                .putExtra("intent_param_mode", 0);
        Activity viewer = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
        click(viewer.findViewById(R.id.btnDelete));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm));
        // There is nothing to wait for, as the file should stay, so the test idles a fixed amount
        // before checking.
        TestPhone.idle(3);
        assertTrue("still in place", picture.exists());
        // Removed by hand, since the failed move left it in storage.
        picture.delete();
    }

    /** The bin keeps a picture 7 days (StoragePaths.retentionDays): older ones go when it opens, others count down. */
    @Test
    public void binKeepsPicturesSevenDays() throws Exception {
        File old = TestPhone.storageFile(StoragePaths.getTrashDir() + "/0_____old.jpg", 10);
        File recent = TestPhone.storageFile(StoragePaths.getTrashDir() + "/0_____recent.jpg", 10);
        long now = System.currentTimeMillis();
        // Seven days plus one hour old: past the retention, so opening the bin deletes it.
        assertTrue(old.setLastModified(now - Duration.ofHours(7 * 24 + 1).toMillis()));
        // An age of three days 20 hours leaves 3 days 4 hours, which the bin shows as 4 days left,
        // rounding up to whole days.
        assertTrue(recent.setLastModified(now - Duration.ofHours(3 * 24 + 20).toMillis()));
        Activity bin = Robolectric.buildActivity(TrashActivity.class).setup().get();
        View day = await(() -> find(bin.getWindow().getDecorView(), null, R.id.tvDay));
        assertFalse("expired", old.exists());
        assertEquals("4 days left", ((TextView) day).getText().toString());
        recent.delete(); // the trash folder outlives the test (StoragePaths keeps the first test's storage)
    }
}
