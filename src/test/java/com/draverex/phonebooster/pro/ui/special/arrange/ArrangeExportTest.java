/*
 * Tests moving a kept video out of the app's collect folder, either back to its origin or into the
 * export folder, using AppSpecialFileCalculateProgressDialog and the failure result dialog. Each
 * test writes a 100-byte file at the kept path and hosts the dialog in a bare FragmentActivity. It
 * then idles until the target file appears and checks that the kept copy is gone, so each
 * operation is a move and not a copy. The progress dialog takes its data through one of two
 * bindData forms before show: a SelectionManager for restore, or a MediaSaveInfo list for export.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.bean.MediaSaveInfo;
import com.draverex.phonebooster.pro.constants.AppConstants;
import com.draverex.phonebooster.pro.constants.Constants;
import com.draverex.phonebooster.pro.ui.collection.SelectionManager;
import com.draverex.phonebooster.pro.ui.dialog.AppSpecialFileCalculateProgressDialog;
import com.draverex.phonebooster.pro.ui.dialog.AppSpecialFileCalculateResultDialog;
import com.draverex.phonebooster.pro.ui.dialog.AppSpecialRecoverResultDialog;
import com.pelrivik.android.base.utils.ClickGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** Arrange's export and restore of a kept (backed-up) video, run by the progress dialog. */
@RunWith(RobolectricTestRunner.class)
public class ArrangeExportTest {
    /**
     * The path is joined by plain concatenation, so the collect-folder constant has to end with a
     * separator for the file to land inside it.
     */
    private final File kept = new File(Constants.APP_SPECIAL_COLLECT_PATH_VIDEO + "v.mp4");
    /**
     * The media's size, 100, matches the 100 bytes written for the kept file.
     */
    private final Media media = new Media(kept.getPath(), "v.mp4", 0L, 100, Media.TYPE_VIDEO);
    /**
     * JUnit builds a new test object for each method, so every test gets a fresh dialog and media.
     */
    private final AppSpecialFileCalculateProgressDialog dialog = new AppSpecialFileCalculateProgressDialog();
    private FragmentActivity host;

    /**
     * Grants file access before writing the kept file, then builds the host activity; each test
     * calls this first.
     */
    private void keepAVideo() throws Exception {
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        TestPhone.storageFile(kept.getPath(), 100);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void restoreMovesTheFileBackWhereItCameFrom() throws Exception {
        keepAVideo();
        File origin = new File(AppConstants.SDCARD_PATH + "/WhatsApp/Media/WhatsApp Video/v.mp4");
        // originPath gives restore the place to move the file back to.
        media.originPath = origin.getPath();
        SelectionManager chosen = new SelectionManager(RuntimeEnvironment.getApplication(), 0);
        chosen.addItems(Collections.singletonList(media), 1);
        // These arguments make the dialog restore the selection; show starts the work.
        dialog.bindData(chosen, Media.TYPE_VIDEO, 3, false);
        dialog.show(host.getSupportFragmentManager());
        // Waits up to 10 rounds for the file to reappear at its origin.
        TestPhone.idleUntil(() -> origin.exists(), 10);
        assertTrue(origin.exists());
        assertFalse(kept.exists());
    }

    @Test
    public void exportMovesTheFileAndTellsWhere() throws Exception {
        keepAVideo();
        ArrayList<MediaSaveInfo> infos = new ArrayList<>();
        // convertMedia pairs the media with its current location, the kept file.
        infos.add(MediaSaveInfo.convertMedia(media, kept.getPath()));
        dialog.bindData(infos, Media.TYPE_VIDEO);
        dialog.show(host.getSupportFragmentManager());

        // A one-slot array lets the lambda store the result dialog it finds.
        AppSpecialRecoverResultDialog[] result = new AppSpecialRecoverResultDialog[1];
        // Scans the host's fragments each round until the export result dialog has been added.
        TestPhone.idleUntil(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f instanceof AppSpecialRecoverResultDialog) result[0] = (AppSpecialRecoverResultDialog) f;
            }
            return result[0] != null;
        }, 10);
        assertNotNull(result[0]);
        // The result text names the export folder the file was moved to.
        assertEquals("Exported to " + Constants.APP_SPECIAL_EXPORT_PATH_VIDEO,
                ((TextView) result[0].requireView().findViewById(R.id.desc)).getText().toString());
        assertTrue(new File(Constants.APP_SPECIAL_EXPORT_PATH_VIDEO, "v.mp4").exists());
        assertFalse(kept.exists());
    }

    @Test
    public void aVideoThatFailedToRestoreIsExportedFromTheFailureDialog() throws Exception {
        keepAVideo();
        ArrayList<MediaSaveInfo> failed = new ArrayList<>();
        failed.add(MediaSaveInfo.convertMedia(media, kept.getPath()));
        // a restore that failed shows this dialog, whose button exports what was not restored
        AppSpecialFileCalculateResultDialog failure = AppSpecialFileCalculateResultDialog.Companion.newInstance(1, failed);
        // The failure dialog is built through its companion factory with a count of 1 and the list
        // to export.
        failure.show(host.getSupportFragmentManager());
        TestPhone.idle(1);
        ClickGuard.reset();
        // Confirming on the failure dialog starts the export of the files that were not restored.
        failure.requireView().findViewById(R.id.btn_confirm).performClick();
        File exported = new File(Constants.APP_SPECIAL_EXPORT_PATH_VIDEO, "v.mp4");
        // Both conditions are waited on together, so the assertions do not run between the copy
        // appearing and the original going.
        TestPhone.idleUntil(() -> exported.exists() && !kept.exists(), 10);
        assertTrue(exported.exists());
        assertFalse(kept.exists());
    }
}
