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

        Intent result = shadowOf(activity).getNextStartedActivity();
        while (result != null && !PhotoImproveResultActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(2, result.getIntExtra("intent_photo_improve_result_count", -1));
    }

    @Test
    public void keepTheOriginalWritesTheOptimizedCopyBesideIt() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_9.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        long original = photo.length();
        PhotoImproveInfo info = new PhotoImproveInfo();
        info.setImagePath(photo.getPath());
        info.setChoose(true);
        ArrayList<PhotoImproveInfo> selected = new ArrayList<>();
        selected.add(info);
        PhotoImproveActivity.Companion.setList(selected);
        PhotoImproveActivity activity = Robolectric.buildActivity(PhotoImproveActivity.class).setup().get();
        idle();
        TestPhone.click(TestPhone.find(activity.getWindow().getDecorView(), "Keep the original photo", 0));
        TestPhone.click(activity.findViewById(R.id.btnStart));
        idle();
        assertEquals(original, photo.length());
        assertTrue(new File(photo.getParent(), "IMG_9_new.jpg").exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPngPhotoIsWrittenBackAsPng() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_7.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoImproveInfo info = new PhotoImproveInfo();
        info.setImagePath(photo.getPath());
        info.setChoose(true);
        ArrayList<PhotoImproveInfo> selected = new ArrayList<>();
        selected.add(info);
        PhotoImproveActivity.Companion.setList(selected);
        PhotoImproveActivity activity = Robolectric.buildActivity(PhotoImproveActivity.class).setup().get();
        idle();
        TestPhone.click(activity.findViewById(R.id.btnStart));
        idle();
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(photo)) {
            assertEquals(4, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    private static void idle() throws InterruptedException {
        TestPhone.idle(5);
    }
}
