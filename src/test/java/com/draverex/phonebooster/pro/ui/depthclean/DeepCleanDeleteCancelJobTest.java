package com.draverex.phonebooster.pro.ui.depthclean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.constants.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Deep clean's video category: a delete cancelled in its confirm dialog can be asked for again and done (own class: the category screens keep static scan state between tests). */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanDeleteCancelJobTest {

    @Test
    public void deleteCancelledOnceCanStillBeDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPhone.grantAllFilesAccess(app);
        File chosen = TestPhone.storageFile(StoragePaths.getCameraDir() + "/VID_1.mp4", 300_000);
        DepthCleanActivity hub = Robolectric.buildActivity(DepthCleanActivity.class).setup().get();
        TestPhone.idleUntil(() -> hub.findViewById(R.id.video_choose).getVisibility() == View.VISIBLE, 30);
        TestPhone.click(hub.findViewById(R.id.ic_download));
        Activity videos = Robolectric.buildActivity(DepthCleanVideoOrVoiceActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        View root = videos.getWindow().getDecorView();
        TestPhone.idleUntil(() -> TestPhone.find(root, "Videos", 0) != null, 10);
        TestPhone.click(TestPhone.find(root, "Videos", 0));
        View row = TestPhone.await(() -> TestPhone.find(root, "VID_1.mp4", 0));
        while (TestPhone.find(row, null, R.id.iv_choose) == null) row = (View) row.getParent();
        TestPhone.click(TestPhone.find(row, null, R.id.iv_choose));
        TextView delete = (TextView) TestPhone.find(root, null, R.id.func_button);
        TestPhone.click(delete);
        TestPhone.click(TestPhone.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_cancel));
        assertTrue("the file stays after cancel", chosen.exists());
        TestPhone.click(delete);
        assertTrue("the second tap asks again", ShadowDialog.getLatestDialog().isShowing());
        TestPhone.click(TestPhone.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm));
        TestPhone.idleUntil(() -> !chosen.exists(), 20);
        assertFalse(chosen.exists());
    }
}
