/*
 * Runs the app manager against two installed packages, a primary storage volume, an apk file in
 * Download, and granted usage and all-files access, then walks its screens as a user would. The
 * installed list must show each app's size from storage stats, and choosing the game then pressing
 * uninstall must start the system delete intent for its package. The apk page must list the file
 * under "Not installed" and delete it once the dialog is confirmed. Rows are found by their
 * visible text and climbed through parents until the view with the wanted id appears.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import static com.draverex.phonebooster.pro.TestPhone.find;
import static com.draverex.phonebooster.pro.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * App manager: installed apps listed with their sizes, the uninstall request for a chosen one; apk files: an apk
 * in storage is listed under "Not installed" and deleted after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerJobTest {

    /** Storage stats asked by app uid, as the phone answers them (Robolectric answers by package only). */
    @org.robolectric.annotation.Implements(android.app.usage.StorageStatsManager.class)
    public static class StatsByUid extends org.robolectric.shadows.ShadowStorageStatsManager {
        /**
         * Size comes from the uid: uid 10100 gives (10100 - 10099) << 20 = 1048576 code bytes, and
         * uid 10101 gives 2097152, which the screen shows as 2.0MB.
         */
        @org.robolectric.annotation.Implementation
        protected android.app.usage.StorageStats queryStatsForUid(java.util.UUID uuid, int uid) throws java.io.IOException {
            android.app.usage.StorageStats stats = new android.app.usage.StorageStats();
            stats.codeBytes = (uid - 10099L) << 20; // 1 MB, 2 MB
            return stats;
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = StatsByUid.class)
    public void installedAppsWithSizesUninstallAndApkFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // uids 10100 and 10101 match the shadow's formula, so notes is 1 MB and game is 2 MB.
        for (int i = 0; i < 2; i++) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = i == 0 ? "com.example.notes" : "com.example.game";
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.uid = 10100 + i;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // A mounted primary volume at the external storage directory, for the app manager's
        // storage lookups.
        shadowOf(app.getSystemService(android.os.storage.StorageManager.class)).addStorageVolume(
                new org.robolectric.shadows.StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(), "Internal",
                        android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        // A 300000-byte apk in Download for the apk page to find.
        File apk = TestPhone.storageFile("Download/game.apk", 300_000);
        // the user's usage access (and the phone's settings screen for it) and all-files access
        android.content.pm.ResolveInfo usageSettings = new android.content.pm.ResolveInfo();
        usageSettings.activityInfo = new android.content.pm.ActivityInfo();
        usageSettings.activityInfo.packageName = "com.android.settings";
        usageSettings.activityInfo.name = "com.android.settings.UsageAccessSettings";
        // Registers a settings activity for the usage-access action so that intent resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS), usageSettings);
        TestPhone.grantUsageAccess(app);
        TestPhone.grantAllFilesAccess(app);
        idle(5);

        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Polls up to 20 rounds for the "2 installed" text, which needs both packages listed.
        TestPhone.idleUntil(() -> find(root, "2 installed", 0) != null, 20);
        // installed apps with their sizes; the chosen one's uninstall goes to the system
        View game = find(root, "com.example.game", 0);
        // Climbs from the label up to the row that holds the checkbox.
        while (game.findViewById(R.id.iv_choose) == null) {
            game = (View) game.getParent();
        }
        assertEquals("2.0MB", ((TextView) game.findViewById(R.id.tv_size)).getText().toString());
        game.findViewById(R.id.iv_choose).performClick();
        // The button text carries the chosen total, so "Uninstall (2.0MB)" also confirms that only
        // the game is chosen.
        find(root, "Uninstall (2.0MB)", 0).performClick();
        idle(5);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.game", uninstall.getDataString());

        // apk files: listed under "Not installed", deleted after the confirmation
        View apkRow = find(root, "game.apk", 0);
        // Reads the first group header in the whole window, which must be the apk page's "Not
        // installed".
        assertEquals("Not installed", ((TextView) root.findViewById(R.id.tv_group_name)).getText().toString());
        View item = apkRow;
        while (item.findViewById(R.id.iv_check) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.iv_check).performClick();
        View apkPage = apkRow;
        // Climbs further, up to the page that holds the delete button.
        while (apkPage.findViewById(R.id.btn_delete) == null) {
            apkPage = (View) apkPage.getParent();
        }
        apkPage.findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The file is only deleted after the dialog's confirm button is pressed.
        confirm.findViewById(R.id.btn_confirm).performClick();
        idle(5);
        assertFalse(apk.exists());
    }
}
