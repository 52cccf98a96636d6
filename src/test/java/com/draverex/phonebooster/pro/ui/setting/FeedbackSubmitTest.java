/*
 * Drives the feedback flow under Robolectric against a StandInServer that logs each request it
 * receives to a temp file. The first test opens feedback from the settings screen and attaches a
 * JPEG written to external storage by handing it back as the picker's result. It then submits and
 * polls the log until the submit request appears, checking both the image upload and the JSON of
 * the submit. The second test submits text alone, then waits for the activity to finish and show
 * the success toast. Each test starts its own server and stops it in a finally block, so a failed
 * assertion does not leave it running.
 */
package com.draverex.phonebooster.pro.ui.setting;

import static com.draverex.phonebooster.pro.TestPhone.grantAllFilesAccess;
import static com.draverex.phonebooster.pro.TestPhone.idle;
import static com.draverex.phonebooster.pro.TestPhone.idleUntil;
import static com.draverex.phonebooster.pro.TestPhone.startServer;
import static com.draverex.phonebooster.pro.TestPhone.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.utils.ClickGuard;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Settings: the title, and feedback with text and a picked screenshot sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSubmitTest {

    @Test
    public void textAndScreenshotReachTheServer() throws Exception {
        // The server writes each request here, and the test reads this file back to see what was
        // sent.
        File log = File.createTempFile("standin-feedback", ".log");
        // The relative data path resolves against the JVM's working directory.
        StandInServer server = startServer(new File("stubs/server/data"), log);
        try {
            // the user's storage permission and all-files access, as the Launcher grants them
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            // Storage access must be granted before the screenshot is written to external storage
            // below.
            grantAllFilesAccess(app);
            shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // A real 64x48 JPEG is written so the picker result points at an image file that can
            // be decoded; quality 90 only affects its size.
            File shot = new File(Environment.getExternalStorageDirectory(), "shot.jpg");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The title check runs before any click, so it tests the screen as first laid out.
            Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals("Settings", ((TextView) settings.findViewById(R.id.p_title_bar_title2)).getText().toString());
            settings.findViewById(R.id.tv_feedback).performClick();
            // Under Robolectric the settings click only records an intent, so the feedback
            // activity is built from that same intent and sees any extras it carries.
            Intent open = shadowOf(settings).getNextStartedActivity();
            Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
            idle(1);
            ((EditText) feedback.findViewById(R.id.etContent)).setText("The cleaner froze");
            ((EditText) feedback.findViewById(R.id.etEmailInput)).setText("user@example.com");
            // the add cell opens the phone's picture picker, which hands the screenshot back
            ClickGuard.reset();
            ((ViewGroup) feedback.findViewById(R.id.rvImage)).getChildAt(0).performClick();
            // The add cell must start an activity for a result with ACTION_PICK; that intent is
            // fed back with RESULT_OK and the shot's file URI as data, as a picker would return
            // it.
            Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
            // The photo counter reads "1" once the one picked image has been accepted.
            assertEquals("1", ((TextView) feedback.findViewById(R.id.tvPhotoNum)).getText().toString());
            ClickGuard.reset();
            feedback.findViewById(R.id.btnCommit).performClick();
            // got starts empty so the loop condition holds on the first pass.
            String got = "";
            // Polls at most 30 rounds, rereading the whole log each time until the submit line
            // shows up; on timeout got keeps the last read, and the assertions below print it.
            for (int i = 0; i < 30 && !got.contains("POST /feedback/submit"); i++) {
                idle(1); // the upload and the submit run on background threads
                got = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
            }
            // Further idling lets the activity handle the submit response before isFinishing is
            // checked.
            idle(2);
            assertTrue(got, got.contains("PUT /upload/feedback.jpg"));
            // Only the text from the submit line onward is checked, so the JSON matched below
            // belongs to that request and not to the upload.
            String submit = got.substring(got.indexOf("POST /feedback/submit"));
            assertTrue(submit, submit.contains("\"content\":\"The cleaner froze\""));
            // The image URL must point back at this same server, so it is built from the port it
            // was bound to.
            assertTrue(submit, submit.contains("\"images\":[\"http://127.0.0.1:" + server.getPort() + "/upload/feedback.jpg\"]"));
            assertTrue(feedback.isFinishing());
        } finally {
            stopServer(server);
        }
    }

    @Test
    public void aTextOnlySubmitThanksTheUser() throws Exception {
        // This test's log is never read; only the finish and the toast are checked.
        StandInServer server = startServer(new File("stubs/server/data"), File.createTempFile("standin-feedback", ".log"));
        try {
            Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            idle(1);
            ((EditText) feedback.findViewById(R.id.etContent)).setText("Boost is slow");
            ((EditText) feedback.findViewById(R.id.etEmailInput)).setText("user@example.com");
            ClickGuard.reset();
            feedback.findViewById(R.id.btnCommit).performClick();
            // Waits up to 30 rounds for the activity to finish after the submit.
            idleUntil(feedback::isFinishing, 30);
            assertTrue(feedback.isFinishing());
            // The latest toast must be the app's own submit-success string, looked up through
            // resources so the check follows the current locale.
            assertEquals(feedback.getString(R.string.Sidebar_Feedback_SubmitSuccess), ShadowToast.getTextOfLatestToast());
        } finally {
            stopServer(server);
        }
    }
}
