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
 * App manager's apk files: an apk in storage is listed under "Not installed" and deleted after the
 * confirmation.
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

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void apkFileIsListedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
        apk.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(apk, "rw")) {
            out.setLength(300_000);
        }
        // the user's usage access and all-files access
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        for (String op : new String[] {AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE}) {
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(op, app.getApplicationInfo().uid,
                    app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        }
        idle();

        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        idle();
        View root = activity.getWindow().getDecorView();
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
