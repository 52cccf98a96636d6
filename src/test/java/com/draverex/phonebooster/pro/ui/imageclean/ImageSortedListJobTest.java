/*
 * Runs the sorted-list flow of image clean from start to end. A scan result with one screenshot
 * and one Pictures group of two 3000-byte files is cached, the result screen is started, and its
 * Similar pictures entry opens ImageListSortedActivity. That screen's clean button, once confirmed
 * in a dialog, must move the group's second picture out and leave the first.
 */
package com.draverex.phonebooster.pro.ui.imageclean;

import static com.draverex.phonebooster.pro.TestPhone.await;
import static com.draverex.phonebooster.pro.TestPhone.click;
import static com.draverex.phonebooster.pro.TestPhone.find;
import static com.draverex.phonebooster.pro.TestPhone.storageFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.data.gallery.ScanCache;
import com.draverex.phonebooster.pro.data.gallery.ScanResult;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Image clean's sorted list: opened from its entry on the result screen, each group keeps its first picture and
 * selects the rest; cleaning moves the selected ones to the recycle bin. Screenshots are listed as such.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSortedListJobTest {

    @Test
    public void similarGroupKeepsItsFirstPictureAndCleansTheRest() throws Exception {
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        File kept = storageFile("Pictures/a.jpg", 3_000);
        File similar = storageFile("Pictures/b.jpg", 3_000);
        // as the scan hands its result to the result screen
        ScanResult result = new ScanResult();
        result.setScreenshotFiles(new ArrayList<>(Arrays.asList(storageFile("Pictures/Screenshots/s.png", 3_000))));
        HashMap<String, ArrayList<String>> groups = new HashMap<>();
        // Order in this list matters: the first path, kept, is the one the group keeps, and the
        // second is selected for cleaning.
        groups.put("Pictures", new ArrayList<>(Arrays.asList(kept.getPath(), similar.getPath())));
        result.setConfigFiles(groups);
        ScanCache.setScanResult(result);
        Activity main = Robolectric.buildActivity(ImageCleanMainActivity.class).setup().get();
        View entry = await(() -> find(main.getWindow().getDecorView(), "Similar pictures", 0));
        assertNotNull(find(main.getWindow().getDecorView(), "Screenshots", 0));
        // No data is set for large pictures, so that entry must not appear.
        assertNull(find(main.getWindow().getDecorView(), "Large pictures", 0));

        click(entry);
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(ImageListSortedActivity.class.getName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        // The captured intent is used to build the sorted screen, because Robolectric only records
        // an activity start.
        Activity sorted = Robolectric.buildActivity(ImageListSortedActivity.class, next).setup().get();
        // Only the second picture is selected: 3000 bytes / 1024 is about 2.93, which is shown as
        // 2.9KB.
        assertEquals("Clean 2.9KB", ((TextView) sorted.findViewById(R.id.btnClean)).getText().toString());
        click(sorted.findViewById(R.id.btnClean));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm));
        // The test idles until the similar file no longer exists, which gives the move time to
        // finish.
        TestPhone.idleUntil(() -> !similar.exists(), 10);
        assertFalse("moved to the recycle bin", similar.exists());
        assertTrue("the group's first picture is kept", kept.exists());
    }
}
