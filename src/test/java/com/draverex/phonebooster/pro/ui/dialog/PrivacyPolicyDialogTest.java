/*
 * Shows the privacy consent dialog before each test, with counters wired to its continue and
 * cancel callbacks. The agreement is read back through CommonHelper from the default SharedPrefs.
 * Each test taps one button, checks that only its counter moved and that the agreement was stored
 * only on confirm, and requires the dialog to be removed afterwards.
 */
package com.draverex.phonebooster.pro.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

/** The privacy consent dialog: only confirming stores the agreement, and each button runs its own callback. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {
    /**
     * One-slot arrays let the lambdas increment the counts, since they can only capture
     * effectively final fields or locals.
     */
    private final int[] continued = {0};
    private final int[] cancelled = {0};
    private PrivacyPolicyDialog dialog;

    @Before
    public void showDialog() {
        // Resets the click guard, so the single tap in each test is not affected by an earlier
        // test.
        ClickGuard.reset();
        // The default prefs are initialised before the dialog is shown, since
        // isPrivacyPolicyAgreed reads the agreement from them.
        SharedPrefs.initDefault(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        dialog = new PrivacyPolicyDialog();
        // The callbacks are Kotlin functions returning Unit, so each Java lambda must return
        // Unit.INSTANCE.
        dialog.setOnCoutinue(() -> { continued[0]++; return Unit.INSTANCE; });
        dialog.setOnCancel(() -> { cancelled[0]++; return Unit.INSTANCE; });
        dialog.show(activity.getSupportFragmentManager());
        // Runs the main looper so the dialog's view exists before the tests call requireView.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmStoresAgreementAndContinues() {
        // Agreement must start unset, which makes the later true a result of the confirm tap.
        assertFalse(CommonHelper.isPrivacyPolicyAgreed());
        dialog.requireView().findViewById(com.atn.smart.cleanmaster.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, continued[0]);
        assertEquals(0, cancelled[0]);
        assertTrue(CommonHelper.isPrivacyPolicyAgreed());
        // Both buttons must dismiss the dialog, so it is no longer added to the activity.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelLeavesAgreementUnset() {
        dialog.requireView().findViewById(com.atn.smart.cleanmaster.R.id.cancel_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled[0]);
        assertEquals(0, continued[0]);
        assertFalse(CommonHelper.isPrivacyPolicyAgreed());
        assertFalse(dialog.isAdded());
    }
}
