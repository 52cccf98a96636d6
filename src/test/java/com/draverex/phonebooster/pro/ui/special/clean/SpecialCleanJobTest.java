package com.draverex.phonebooster.pro.ui.special.clean;

import static com.draverex.phonebooster.pro.TestPhone.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Special app clean of WhatsApp: the scan lists its media, the clean button deletes it. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCleanJobTest {

    @Test
    public void scanThenCleanDeletesTheAppsMedia() throws Exception {
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        File video = TestPhone.storageFile(AppConstants.SDCARD_PATH + "/WhatsApp/Media/WhatsApp Video/VID-1.mp4", 40_000);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), AppSpecialCleanNewActivity.class)
                .putExtra("intent_app_special_pkg_name", "com.whatsapp")
                .putExtra("intent_app_special_from", "More");
        AppSpecialCleanNewActivity activity = Robolectric.buildActivity(AppSpecialCleanNewActivity.class, start).setup().get();
        // the scan is done when the clean bar shows (single-app mode builds no per-app rows)
        View cleanBar = activity.findViewById(R.id.rl_clean);
        idleUntil(() -> cleanBar.getVisibility() == View.VISIBLE, 30);
        assertEquals(View.VISIBLE, cleanBar.getVisibility());

        activity.findViewById(R.id.btn_clear).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AppSpecialCleanResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getLongExtra("intent_app_special_delete_file_size", 0L) >= 40_000);
        Robolectric.buildActivity(AppSpecialCleanResultActivity.class, next).setup();
        idleUntil(() -> !video.exists(), 30);
        assertFalse(video.exists());
    }
}
