package com.draverex.phonebooster.pro.ui.depthclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Deep clean: the scan checks every category it finds, the clean button deletes their files. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanJobTest {

    static File write(String path, int size) throws IOException {
        File f = new File(path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void scanThenCleanDeletesTheApk() throws Exception {
        // all-files access, as a user grants it
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, RuntimeEnvironment.getApplication().getApplicationInfo().uid,
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        File apk = write(AppConstants.SDCARD_PATH + "/Download/game.apk", 50_000);
        DepthCleanActivity activity = Robolectric.buildActivity(DepthCleanActivity.class).setup().get();
        int[] chooses = {R.id.apk_choose, R.id.photo_choose, R.id.screenshot_choose, R.id.video_choose, R.id.audio_choose};
        idleUntil(() -> {
            for (int id : chooses) {
                if (activity.findViewById(id).getVisibility() != View.VISIBLE) return false;
            }
            return true;
        });
        assertTrue(activity.findViewById(R.id.apk_choose).isSelected());
        TextView clean = activity.findViewById(R.id.tv_clean);
        assertTrue(clean.getText().toString(), clean.getText().toString().startsWith("Delete "));
        assertFalse(clean.getText().toString().contains("%"));

        clean.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DepthCleanAnimationActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(DepthCleanAnimationActivity.class, next).setup();
        idleUntil(() -> !apk.exists());
        assertFalse(apk.exists());
    }
}
