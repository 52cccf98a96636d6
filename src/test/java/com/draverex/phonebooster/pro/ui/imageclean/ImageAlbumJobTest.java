/*
 * Drives the image-clean result screen through an album deletion. A one-picture album named Trip
 * is cached as the scan result, the screen is started and its Gallery entry is tapped. A RESULT_OK
 * carrying the picture's path is then handed back as if the started GalleryListActivity had
 * returned it. The screen must refresh without that album, and since Trip is the only album, its
 * Gallery entry disappears entirely.
 */
package com.draverex.phonebooster.pro.ui.imageclean;

import static com.draverex.phonebooster.pro.TestPhone.await;
import static com.draverex.phonebooster.pro.TestPhone.click;
import static com.draverex.phonebooster.pro.TestPhone.find;
import static com.draverex.phonebooster.pro.TestPhone.idleUntil;
import static com.draverex.phonebooster.pro.TestPhone.storageFile;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.data.gallery.GarbageItem;
import com.draverex.phonebooster.pro.data.gallery.ScanCache;
import com.draverex.phonebooster.pro.data.gallery.ScanResult;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Image clean's albums: when the album screen deletes an album's pictures, the result screen drops that album. */
@RunWith(RobolectricTestRunner.class)
public class ImageAlbumJobTest {

    @Test
    public void deletedAlbumLeavesTheResultScreen() throws Exception {
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        File picture = storageFile("DCIM/Trip/a.jpg", 3_000);
        GarbageItem album = new GarbageItem();
        album.setName("Trip");
        // The album's path is the picture's folder, DCIM/Trip, and its only file is that picture.
        album.setPath(picture.getParent());
        album.getFiles().add(picture);
        ScanResult result = new ScanResult();
        result.setGroups(new ArrayList<>(Arrays.asList(album)));
        // The result is cached before the screen is built, so it is in place when the screen
        // starts.
        ScanCache.setScanResult(result);
        Activity main = Robolectric.buildActivity(ImageCleanMainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();

        click(await(() -> find(root, "Gallery", 0)));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Tapping may start other screens first, so intents are taken until the one for
        // GalleryListActivity, which receiveResult then answers.
        while (!next.getComponent().getClassName().equals(GalleryListActivity.class.getName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        // as the album screen returns after its picture was deleted
        Intent deleted = new Intent().putExtra("intent_result_image_path",
                new ArrayList<>(Arrays.asList(picture.getAbsolutePath())));
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, deleted);
        idleUntil(() -> find(root, "Gallery", 0) == null, 10);
        assertNull("the emptied album is gone", find(root, "Gallery", 0));
    }
}
