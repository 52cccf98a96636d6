/*
 * Writes small bitmaps into the external DCIM/Camera folder and hands them to PhotoImproveActivity
 * through Companion.setList before the activity is built, then presses the start button. The tests
 * check the count passed to PhotoImproveResultActivity. They also check that the keep-original
 * option leaves the source file unchanged and writes a sibling copy with "_new" before the
 * extension, and that a PNG source is still PNG after being rewritten in place. Every wait goes
 * through the idle helper, which calls TestPhone.idle(5).
 */
package com.draverex.phonebooster.pro.ui.photoimprove;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.data.model.PhotoImproveInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Photo improve: the selected camera photos are optimized and the result screen gets their count. */
@RunWith(RobolectricTestRunner.class)
public class PhotoImproveJobTest {

    @Test
    public void selectedPhotosAreImprovedAndCounted() throws Exception {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        ArrayList<PhotoImproveInfo> selected = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = new File(camera, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // A 64x48 ARGB bitmap compressed to JPEG at quality 100 gives a real image file at
                // the path the optimizer is given.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            PhotoImproveInfo info = new PhotoImproveInfo();
            info.setImagePath(photo.getPath());
            info.setChoose(true);
            selected.add(info);
        }
        // the select screen hands its choice over this way before starting the preview
        PhotoImproveActivity.Companion.setList(selected);
        PhotoImproveActivity activity = Robolectric.buildActivity(PhotoImproveActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.btnStart).performClick();
        idle();

        // Started intents are read in order until the result screen's appears, since other screens
        // may be started first. If none matches, result ends up null and the getIntExtra call
        // fails the test.
        Intent result = shadowOf(activity).getNextStartedActivity();
        while (result != null && !PhotoImproveResultActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(activity).getNextStartedActivity();
        }
        // Two photos were chosen, so the count is 2; the -1 default shows up if the extra is
        // missing.
        assertEquals(2, result.getIntExtra("intent_photo_improve_result_count", -1));
    }

    @Test
    public void keepTheOriginalWritesTheOptimizedCopyBesideIt() throws Exception {
        File photo = cameraPhoto("IMG_9.jpg", Bitmap.CompressFormat.JPEG);
        // The length before the run is kept so the test can show that keeping the original leaves
        // the file's size unchanged.
        long original = photo.length();
        PhotoImproveActivity activity = improveScreenFor(photo);
        // Clicks the first view TestPhone.find returns for the "Keep the original photo" label
        // before starting.
        TestPhone.click(TestPhone.find(activity.getWindow().getDecorView(), "Keep the original photo", 0));
        TestPhone.click(activity.findViewById(R.id.btnStart));
        idle();
        assertEquals(original, photo.length());
        // Copy naming: IMG_9.jpg becomes IMG_9_new.jpg in the same folder.
        assertTrue(new File(photo.getParent(), "IMG_9_new.jpg").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPngPhotoIsWrittenBackAsPng() throws Exception {
        File photo = cameraPhoto("IMG_7.png", Bitmap.CompressFormat.PNG);
        PhotoImproveActivity activity = improveScreenFor(photo);
        TestPhone.click(activity.findViewById(R.id.btnStart));
        idle();
        // Reads the first four bytes: 0x89 followed by "PNG" begins the standard PNG signature, so
        // the rewritten file is still PNG rather than JPEG.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(photo)) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    /** A 64x48 picture in the camera folder, written in this format. */
    private static File cameraPhoto(String name, Bitmap.CompressFormat format) throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        // Creates the camera folder if an earlier step has not already done so.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(format, 100, out);
        }
        return photo;
    }

    /** The optimize screen with this one photo chosen. */
    private static PhotoImproveActivity improveScreenFor(File photo) throws InterruptedException {
        // One chosen photo, handed over through setList the same way the first test does before
        // the activity is built.
        PhotoImproveInfo info = new PhotoImproveInfo();
        info.setImagePath(photo.getPath());
        info.setChoose(true);
        ArrayList<PhotoImproveInfo> selected = new ArrayList<>();
        selected.add(info);
        PhotoImproveActivity.Companion.setList(selected);
        PhotoImproveActivity activity = Robolectric.buildActivity(PhotoImproveActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * The one wait used after every step in these tests.
     */
    private static void idle() throws InterruptedException {
        TestPhone.idle(5);
    }
}
