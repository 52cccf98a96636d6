package com.draverex.phonebooster.pro.ui.appmanage;

import static com.draverex.phonebooster.pro.TestPhone.find;
import static com.draverex.phonebooster.pro.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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
 * App manager's apk files: an apk in storage is listed under "Not installed" and deleted after the
 * confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerJobTest {

    @Test
    public void apkFileIsListedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = TestPhone.storageFile("Download/game.apk", 300_000);
        TestPhone.grantUsageAccess(app);
        TestPhone.grantAllFilesAccess(app);
        idle(5);

        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        idle(5);
        View root = activity.getWindow().getDecorView();
        View apkRow = find(root, "game.apk", 0);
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
        idle(5);
        assertFalse(apk.exists());
    }
}
