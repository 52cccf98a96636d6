package com.draverex.phonebooster.pro.ui.clean;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.ui.largefile.LargeFileCleanActivity;
import com.pelrivik.android.base.utils.ClickGuard;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** White list: a listed large file is ignored from its row's dialog, then removed again on the white-list screen. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListJobTest {

    private static View await(Supplier<View> view) throws InterruptedException {
        for (int i = 0; i < 300 && view.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return view.get();
    }

    /** The shown view with this text, or with this id when id != 0. */
    private static View find(View view, String text, int id) {
        if (!view.isShown()) return null;
        if (id != 0 ? view.getId() == id : view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, id);
                if (found != null) return found;
            }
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
    public void ignoreALargeFileThenRemoveItFromTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        File big = new File(Environment.getExternalStorageDirectory(), "Download/backup.zip");
        big.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(12L << 20);
        }
        Activity files = Robolectric.buildActivity(LargeFileCleanActivity.class).setup().get();
        View root = files.getWindow().getDecorView();
        click(await(() -> find(root, "Other", 0)));
        click(await(() -> find(root, "backup.zip", 0)));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(find(dialog, null, R.id.tvAdd));
        click(find(dialog, null, R.id.btn_normal));
        assertTrue("the only file ignored: nothing left to list", files.isFinishing());
        assertTrue(big.exists());

        Activity list = Robolectric.buildActivity(TrashWhiteListActivity.class).setup().get();
        View listRoot = list.getWindow().getDecorView();
        assertNotNull("the white list shows it", await(() -> find(listRoot, "backup.zip", 0)));
        click(find(listRoot, null, R.id.item_remove));
        assertNotNull("removed", await(() -> find(listRoot, null, R.id.tv_empty)));
        assertNull(find(listRoot, "backup.zip", 0));
    }
}
