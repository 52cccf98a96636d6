/*
 * Starts the home activity with all-files access and clears every intent it started during setup.
 * The test then taps the deep-scan card and delivers new intents carrying each jump mode, checking
 * after each one which screen was started. A last intent carries mode -1 and a page name, and must
 * open the feedback screen.
 */
package com.draverex.phonebooster.pro.ui.home;

import static com.draverex.phonebooster.pro.TestPhone.grantAllFilesAccess;
import static com.draverex.phonebooster.pro.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.utils.ClickGuard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The cleaners' ways in from home: the deep-scan card, and the jump modes the feature cards, recommend pages and app links send; a push's jump page. */
@RunWith(RobolectricTestRunner.class)
public class CleanEntriesTest {

    /**
     * Pops the next activity recorded on the application's shadow and returns its class name, or
     * null when none is left.
     */
    private static String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeDeepScanCardAndJumpModesOpenTheCleaners() throws Exception {
        // the user's all-files access, as the Launcher grants it (the home screen checks it)
        Application app = RuntimeEnvironment.getApplication();
        // Access is granted before MainActivity is built, since the home screen checks it.
        grantAllFilesAccess(app);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(5);
        // The empty loop pops every intent started during setup, so the next checks see only
        // intents caused by the test.
        while (nextScreen() != null) { }

        ClickGuard.reset();
        home.get().findViewById(R.id.tv_to_more).performClick();
        idle(1);
        assertEquals("com.draverex.phonebooster.pro.ui.depthclean.DepthCleanActivity", nextScreen());

        // Modes and expected screens are parallel arrays matched by index, with the package prefix
        // added when comparing.
        int[] modes = {MainActivity.INTENT_PARAM_MODE_TO_DEPTH_CLEAN, MainActivity.INTENT_PARAM_MODE_TO_IMAGECLEAN,
                MainActivity.INTENT_PARAM_MODE_TO_LARGEFILE, MainActivity.INTENT_PARAM_MODE_TO_SPECIAL_CLEAN,
                MainActivity.INTENT_PARAM_MODE_TO_FUNCTION_USE_PHOTORECY};
        String[] opened = {"depthclean.DepthCleanActivity", "imageclean.ImageCleanScanActivity",
                "largefile.LargeFileCleanActivity", "special.clean.AppSpecialCleanNewActivity",
                "filerecovery.activity.FileRecoveryActivity"};
        for (int i = 0; i < modes.length; i++) {
            while (nextScreen() != null) { }
            // newIntent hands the mode to the running home activity instead of building a new one.
            home.newIntent(new Intent(app, MainActivity.class).putExtra(MainActivity.INTENT_PARAM_MODE, modes[i]));
            idle(1);
            String screen = nextScreen();
            assertNotNull("mode " + modes[i] + " opens a screen", screen);
            assertEquals("com.draverex.phonebooster.pro.ui." + opened[i], screen);
        }
        // a feedback reply's push opens the app with its page name
        home.newIntent(new Intent(app, MainActivity.class).putExtra(MainActivity.INTENT_PARAM_MODE, -1)
                .putExtra(MainActivity.EXTRA_JUMP_PAGE, "Feedback"));
        idle(1);
        assertEquals("com.draverex.phonebooster.pro.ui.setting.FeedbackActivity", nextScreen());
    }
}
