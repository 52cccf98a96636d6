/*
 * Shows the photo quality settings dialog on a bare FragmentActivity, reads the four level
 * toggles, taps the fourth and confirms. The selection is checked after the dialog opens and after
 * the tap, and the listener's onConfirm must receive VERY_HIGH.
 */
package com.draverex.phonebooster.pro.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.ui.photoimprove.PhotoImproveConfig;
import com.pelrivik.android.base.utils.ClickGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo quality settings: the tapped level's toggle alone is selected, and confirm hands that level back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoImproveSettingsDialogTest {
    /**
     * The four level toggles, in level order, checked together by assertSelectedOnly.
     */
    private static final int[] SETS = {R.id.ivSet1, R.id.ivSet2, R.id.ivSet3, R.id.ivSet4};

    @Test
    public void tappedLevelIsTheOnlySelectedToggleAndConfirmReportsIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        PhotoImproveSettingsDialog dialog = new PhotoImproveSettingsDialog();
        // A one-slot array lets the anonymous listener store the config it receives, since it can
        // only capture effectively final locals.
        PhotoImproveConfig[] confirmed = {null};
        dialog.setListening(new PhotoImproveSettingsDialog.ConfigChangeListener() {
            @Override public void onConfirm(PhotoImproveConfig config) { confirmed[0] = config; }
            @Override public void onCancel(PhotoImproveConfig config) { }
        });
        dialog.show(activity.getSupportFragmentManager());
        // Running the main looper lets the fragment transaction finish, so requireView returns the
        // inflated layout.
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.requireView();
        // Before any tap, the second level is the one selected.
        assertSelectedOnly(root, R.id.ivSet2);

        // The guard is reset before each click, so the state left by the previous click does not
        // carry over.
        ClickGuard.reset();
        root.findViewById(R.id.ivSet4).performClick();
        assertSelectedOnly(root, R.id.ivSet4);

        ClickGuard.reset();
        root.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fourth toggle corresponds to VERY_HIGH, and that is the value handed to onConfirm.
        assertEquals(PhotoImproveConfig.VERY_HIGH, confirmed[0]);
    }

    /**
     * Requires the given toggle to be selected and each of the other three to be unselected.
     */
    private static void assertSelectedOnly(View root, int id) {
        for (int set : SETS) {
            if (set == id) assertTrue(root.findViewById(set).isSelected());
            else assertFalse(root.findViewById(set).isSelected());
        }
    }
}
