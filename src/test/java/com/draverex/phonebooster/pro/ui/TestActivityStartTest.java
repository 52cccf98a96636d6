/*
 * Checks that TestActivity is declared in the manifest by resolving an explicit intent to it, then
 * builds it and expects its load button and a showing dialog that holds the hour picker.
 */
package com.draverex.phonebooster.pro.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.atn.smart.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An activity declared in the manifest starts with its layout and shows its time picker. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityStartTest {
    @Test
    public void startsFromTheManifestWithLayoutAndPicker() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), TestActivity.class.getName());
        // resolveActivity returns null for an activity missing from the manifest, so a missing
        // declaration fails here, before the build.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.btnLoad));
        // Only non-null if the activity showed the picker during setup, since this is the latest
        // dialog Robolectric saw.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        assertNotNull(picker.findViewById(R.id.hourPicker));
    }
}
