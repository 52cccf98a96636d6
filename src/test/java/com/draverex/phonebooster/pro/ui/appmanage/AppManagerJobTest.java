package com.draverex.phonebooster.pro.ui.appmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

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

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's usage access (and the phone's settings screen for it) and all-files access. */
    private static void grantAccess(Application app) {
        android.content.pm.ResolveInfo usageSettings = new android.content.pm.ResolveInfo();
        usageSettings.activityInfo = new android.content.pm.ActivityInfo();
        usageSettings.activityInfo.packageName = "com.android.settings";
        usageSettings.activityInfo.name = "com.android.settings.UsageAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS), usageSettings);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        for (String op : new String[] {AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE}) {
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(op, app.getApplicationInfo().uid,
                    app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Storage stats asked by app uid, as the phone answers them (Robolectric answers by package only). */
    @org.robolectric.annotation.Implements(android.app.usage.StorageStatsManager.class)
    public static class StatsByUid extends org.robolectric.shadows.ShadowStorageStatsManager {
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
        for (int i = 0; i < 2; i++) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = i == 0 ? "com.example.notes" : "com.example.game";
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.uid = 10100 + i;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        shadowOf(app.getSystemService(android.os.storage.StorageManager.class)).addStorageVolume(
                new org.robolectric.shadows.StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(), "Internal",
                        android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
        apk.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(apk, "rw")) {
            out.setLength(300_000);
        }
        grantAccess(app);
        idle();

        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        com.draverex.phonebooster.pro.TestPhone.idleUntil(() -> find(root, "2 installed") != null, 20);
        // installed apps with their sizes; the chosen one's uninstall goes to the system
        View game = find(root, "com.example.game");
        while (game.findViewById(R.id.iv_choose) == null) {
            game = (View) game.getParent();
        }
        assertEquals("2.0MB", ((TextView) game.findViewById(R.id.tv_size)).getText().toString());
        game.findViewById(R.id.iv_choose).performClick();
        find(root, "Uninstall (2.0MB)").performClick();
        idle();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.game", uninstall.getDataString());

        // apk files: listed under "Not installed", deleted after the confirmation
        View apkRow = find(root, "game.apk");
        assertEquals("Not installed", ((TextView) root.findViewById(R.id.tv_group_name)).getText().toString());
        View item = apkRow;
        while (item.findViewById(R.id.iv_check) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.iv_check).performClick();
        View apkPage = apkRow;
        while (apkPage.findViewById(R.id.btn_delete) == null) {
            apkPage = (View) apkPage.getParent();
        }
        apkPage.findViewById(R.id.btn_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertFalse(apk.exists());
    }
}
