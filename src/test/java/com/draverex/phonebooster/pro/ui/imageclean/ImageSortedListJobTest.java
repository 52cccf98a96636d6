package com.draverex.phonebooster.pro.ui.imageclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.data.gallery.ScanCache;
import com.draverex.phonebooster.pro.data.gallery.ScanResult;
import com.pelrivik.android.base.utils.ClickGuard;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Image clean's sorted list: opened from its entry on the result screen, each group keeps its first picture and
 * selects the rest; cleaning moves the selected ones to the recycle bin. Screenshots are listed as such.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSortedListJobTest {

    private static View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static File picture(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3_000]);
        }
        return file;
    }

    @Test
    public void similarGroupKeepsItsFirstPictureAndCleansTheRest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestPhone.grantAllFilesAccess(app);
        File kept = picture("Pictures/a.jpg");
        File similar = picture("Pictures/b.jpg");
        // as the scan hands its result to the result screen
        ScanResult result = new ScanResult();
        result.setScreenshotFiles(new ArrayList<>(Arrays.asList(picture("Pictures/Screenshots/s.png"))));
        HashMap<String, ArrayList<String>> groups = new HashMap<>();
        groups.put("Pictures", new ArrayList<>(Arrays.asList(kept.getPath(), similar.getPath())));
        result.setConfigFiles(groups);
        ScanCache.setScanResult(result);
        Activity main = Robolectric.buildActivity(ImageCleanMainActivity.class).setup().get();
        TestPhone.idleUntil(() -> withText(main.getWindow().getDecorView(), "Similar pictures") != null, 10);
        assertNotNull(withText(main.getWindow().getDecorView(), "Screenshots"));
        assertEquals(null, withText(main.getWindow().getDecorView(), "Large pictures"));

        View entry = withText(main.getWindow().getDecorView(), "Similar pictures");
        while (!entry.isClickable()) entry = (View) entry.getParent();
        entry.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(ImageListSortedActivity.class.getName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        Activity sorted = Robolectric.buildActivity(ImageListSortedActivity.class, next).setup().get();
        assertEquals("Clean 2.9KB", ((TextView) sorted.findViewById(R.id.btnClean)).getText().toString());

        ClickGuard.reset();
        sorted.findViewById(R.id.btnClean).performClick();
        TestPhone.idle(1);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_confirm);
        confirm.performClick();
        TestPhone.idleUntil(() -> !similar.exists(), 10);
        assertFalse("moved to the recycle bin", similar.exists());
        assertTrue("the group's first picture is kept", kept.exists());
    }
}
