/*
 * Opens PermissionControllActivity with INTENT_PARAM_MODE 2 and runs the main looper's pending
 * tasks. It then searches the whole window for the storage and notification access explanation
 * texts. The match is a substring test over every TextView, so highlighted texts are found by
 * their plain characters.
 */
package com.draverex.phonebooster.pro.ui.permission;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The permission control screen (from Settings) lists the function permissions with their highlighted texts. */
@RunWith(RobolectricTestRunner.class)
public class PermissionControllJobTest {

    /**
     * Depth-first search that stops at the first TextView whose text contains the given string.
     * toString drops any span styling, so only characters are compared.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsTheFunctionPermissions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionControllActivity.class)
                .putExtra("INTENT_PARAM_MODE", 2);
        PermissionControllActivity activity = Robolectric.buildActivity(PermissionControllActivity.class, intent).setup().get();
        // Runs posted work so that texts set after setup are in place before the search.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        assertTrue(hasText(root, "Grant storage access so junk files can be found and cleaned"));
        assertTrue(hasText(root, "Grant notification access to clean up the notification bar"));
    }
}
