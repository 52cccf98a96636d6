package com.draverex.phonebooster.pro.ui.largefile;

import static com.draverex.phonebooster.pro.TestPhone.click;
import static com.draverex.phonebooster.pro.TestPhone.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import com.atn.smart.cleanmaster.R;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Large files: the scan lists a 12 MB file under its type, the user picks it and confirms, the file is gone. */
@RunWith(RobolectricTestRunner.class)
public class LargeFileJobTest {

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void pickTheListedFileAndDeleteIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File big = new File(Environment.getExternalStorageDirectory(), "Download/big_archive.zip");
        big.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(12L << 20);
        }
        Activity screen = Robolectric.buildActivity(LargeFileCleanActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> find(root, "Other", 0) != null);
        click(find(root, "Other", 0));
        idleUntil(() -> find(root, "big_archive.zip", 0) != null);
        assertNotNull("the file is listed", find(root, "big_archive.zip", 0));
        click(find(root, null, R.id.item_select_media));
        click(screen.findViewById(R.id.btn_clean));
        View confirm = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm);
        click(confirm);
        idleUntil(() -> !big.exists());
        assertFalse(big.exists());
        assertTrue("an empty list closes the screen", screen.isFinishing());
    }
}
