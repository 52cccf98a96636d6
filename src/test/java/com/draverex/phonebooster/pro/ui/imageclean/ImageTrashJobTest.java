package com.draverex.phonebooster.pro.ui.imageclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.constants.StoragePaths;
import com.pelrivik.android.base.utils.ClickGuard;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Image clean: a picture viewed from a list goes to the recycle bin; the bin restores it, or deletes it for good. */
@RunWith(RobolectricTestRunner.class)
public class ImageTrashJobTest {

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static View find(View view, int id) {
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        ClickGuard.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteToRecycleBinThenRecover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_1.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[30_000]);
        }
        // as a list row opens it (ImageListItemClickListener)
        Intent view = new Intent(app, ViewImageActivity.class).putExtra("intent_path_image_path", picture.getPath())
                .putExtra("intent_param_mode", 0);
        Activity viewer = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
        click(viewer.findViewById(R.id.btnDelete));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_confirm));
        idleUntil(() -> !picture.exists());
        assertFalse("moved to the recycle bin", picture.exists());

        Activity bin = Robolectric.buildActivity(TrashActivity.class).setup().get();
        View root = bin.getWindow().getDecorView();
        idleUntil(() -> find(root, R.id.ivChoose) != null);
        click(find(root, R.id.ivChoose));
        click(bin.findViewById(R.id.btnRecover));
        idleUntil(picture::exists);
        assertTrue("restored to its place", picture.exists());

        // to the bin again, then deleted for good there
        viewer = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
        click(viewer.findViewById(R.id.btnDelete));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_confirm));
        idleUntil(() -> !picture.exists());
        Activity bin2 = Robolectric.buildActivity(TrashActivity.class).setup().get();
        idleUntil(() -> find(bin2.getWindow().getDecorView(), R.id.ivChoose) != null);
        click(find(bin2.getWindow().getDecorView(), R.id.ivChoose));
        click(bin2.findViewById(R.id.btnDelete));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_confirm));
        BooleanSupplier inBin = () -> Arrays.stream(new File(StoragePaths.getTrashDir()).list()).anyMatch(n -> n.endsWith("IMG_1.jpg"));
        idleUntil(() -> !inBin.getAsBoolean());
        assertFalse("gone from the bin", inBin.getAsBoolean());
        assertFalse("not restored", picture.exists());
    }

    /** The bin keeps a picture 7 days (StoragePaths.retentionDays): older ones go when it opens, others count down. */
    @Test
    public void binKeepsPicturesSevenDays() throws Exception {
        File trash = new File(StoragePaths.getTrashDir());
        trash.mkdirs();
        File old = new File(trash, "0_____old.jpg");
        File recent = new File(trash, "0_____recent.jpg");
        long now = System.currentTimeMillis();
        assertTrue(old.createNewFile() && old.setLastModified(now - Duration.ofHours(7 * 24 + 1).toMillis()));
        assertTrue(recent.createNewFile() && recent.setLastModified(now - Duration.ofHours(3 * 24 + 20).toMillis()));
        Activity bin = Robolectric.buildActivity(TrashActivity.class).setup().get();
        idleUntil(() -> find(bin.getWindow().getDecorView(), R.id.tvDay) != null);
        assertFalse("expired", old.exists());
        assertEquals("4 days left", ((TextView) find(bin.getWindow().getDecorView(), R.id.tvDay)).getText().toString());
        recent.delete(); // the trash folder outlives the test (StoragePaths keeps the first test's storage)
    }
}
