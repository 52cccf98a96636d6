package com.draverex.phonebooster.pro.ui.depthclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.constants.StoragePaths;
import com.pelrivik.android.base.utils.ClickGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Deep clean's video category on its own: opened from the hub's row, one camera video chosen and deleted, the other kept. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanCategoryJobTest {

    /** The shown view with this text, or with this id when id != 0. */
    private static View find(View view, String text, int id) {
        if (!view.isShown()) return null;
        if (id != 0 ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, id);
            if (found != null) return found;
        }
        return null;
    }

    private static void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        ClickGuard.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenVideoDeletedTheOtherKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPhone.grantAllFilesAccess(app);
        File chosen = DeepCleanJobTest.write(StoragePaths.getCameraDir() + "/VID_1.mp4", 300_000);
        File kept = DeepCleanJobTest.write(StoragePaths.getCameraDir() + "/VID_2.mp4", 200_000);
        DepthCleanActivity hub = Robolectric.buildActivity(DepthCleanActivity.class).setup().get();
        TestPhone.idleUntil(() -> hub.findViewById(R.id.video_choose).getVisibility() == View.VISIBLE, 30);
        click(hub.findViewById(R.id.ic_download));
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertNotNull("the video row opens its screen", open);
        Activity videos = Robolectric.buildActivity(DepthCleanVideoOrVoiceActivity.class, open).setup().get();
        View root = videos.getWindow().getDecorView();
        TestPhone.idleUntil(() -> find(root, "Videos", 0) != null, 10);
        click(find(root, "Videos", 0));
        View row = find(root, "VID_1.mp4", 0);
        while (find(row, null, R.id.iv_choose) == null) row = (View) row.getParent();
        click(find(row, null, R.id.iv_choose));
        TextView delete = (TextView) find(root, null, R.id.func_button);
        assertEquals("Delete(1)", delete.getText().toString());
        click(delete);
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null, R.id.btn_confirm));
        TestPhone.idleUntil(() -> !chosen.exists(), 20);
        assertFalse(chosen.exists());
        assertTrue(kept.exists());
    }
}
