/*
 * Drives the junk screen end to end. It writes a residual folder, an ad file and an APK, opens
 * TrashListActivity as from the home ball, and waits for the presenter's scan to reach its result
 * state. It then changes selections through the presenter's listener methods, in the same way the
 * list's checkboxes would. After the clean button, it builds TrashCleanAnimationActivity from the
 * intent the screen started, which carries out the deletion. Only the residual folder must go. The
 * APK and ad files stay, and CleanManager's remaining total counts just those two.
 */
package com.draverex.phonebooster.pro.ui.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Junk clean: the scan's groups start fully chosen; an unselected group and an unselected ad row are kept, the rest is cleaned. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanJobTest {

    /**
     * Linear search for the first group of the given type. It returns -1 when there is none, and
     * the later get calls would then throw.
     */
    private static int indexOf(List<TrashGroup> groups, int type) {
        for (int i = 0; i < groups.size(); i++) if (groups.get(i).getType() == type) return i;
        return -1;
    }

    @Test
    public void unselectedGroupAndRowAreKeptTheRestCleaned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so the scan is not held up by a
        // permission prompt.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        TestPhone.grantAllFilesAccess(app);
        File residual = TestPhone.storageFile("Android/data/com.gone.app/files/data.bin", 300000).getParentFile().getParentFile();
        File ad = TestPhone.storageFile(".mobvista/ad1.dat", 150000);
        File apk = TestPhone.storageFile("Download/old.apk", 70000);

        TrashListActivity screen = Robolectric.buildActivity(TrashListActivity.class, TrashListActivity.Companion.createIntent(
                app, TrashListActivity.FROM_HOME_BALL_SCAN, TrashListActivity.NEW_FROM_HOME_BALL_BOTTOM)).setup().get();
        TrashCleanPresenter p = screen.getMPresenter();
        // Waits until the presenter's scan status equals its result state, meaning the groups are
        // built.
        TestPhone.idleUntil(() -> p.getScanStatus() == p.getResultState(), 40);
        List<TrashGroup> groups = p.getTrashGroups();
        // Type 4 holds the APK, type 3 the ad files and type 2 the residual folder, as the
        // assertions on their contents show.
        int apks = indexOf(groups, 4);
        int ads = indexOf(groups, 3);
        TrashGroup residualGroup = groups.get(indexOf(groups, 2));
        // The residual row reports the whole com.gone.app folder's size, which here is just the
        // one 300000-byte file.
        assertEquals("the residual row shows its folder's size", 300000, residualGroup.getChildList().get(0).getSize());
        // A status of 2 is what a fully chosen group reports here.
        assertEquals("a new group is fully chosen", 2, groups.get(apks).getStatus());

        // the APK group's box, then the ad row's box, as the list's listeners pass them on
        p.onGroupSelectionChanged(apks, false, groups.get(apks), groups);
        // The row's own flag is changed before the presenter is told, matching the order in which
        // the list's listener passes the change on.
        TrashChild adRow = groups.get(ads).getChildList().get(0);
        adRow.setSelect(false);
        p.onChildSelectionChanged(ads, 0, false, groups.get(ads), adRow);
        // Of 300000 + 150000 + 70000 bytes, the APK group (70000) and the ad row (150000) are now
        // out, leaving the 300000-byte residual.
        assertEquals(300000, p.getSelectedSize());
        // the row checked again, then its whole group unchecked: the row's files stay
        adRow.setSelect(true);
        // Re-checking the row alone would bring the ad bytes back; the group-level uncheck that
        // follows must override it.
        p.onChildSelectionChanged(ads, 0, true, groups.get(ads), adRow);
        p.onGroupSelectionChanged(ads, false, groups.get(ads), groups);

        p.onCleanButtonClick();
        // The presenter hands the chosen list to TrashCleanAnimationActivity through a static
        // field, so the test waits until that field is set.
        TestPhone.idleUntil(() -> TrashCleanAnimationActivity.Companion.getSTrashList() != null, 10);
        Intent clean = shadowOf(screen).getNextStartedActivity();
        assertNotNull(clean);
        // Building the animation screen from the captured intent is what performs the clean.
        Robolectric.buildActivity(TrashCleanAnimationActivity.class, clean).setup();
        TestPhone.idleUntil(() -> !residual.exists(), 30);
        assertFalse(residual.exists());
        assertTrue("ad row re-checked, then its group unchecked: kept", ad.exists());
        assertTrue("unselected APK group kept", apk.exists());
        // 150000 ad bytes + 70000 APK bytes = 220000 still counted as junk.
        assertEquals("junk left: the kept ad file and APK", 220000, CleanManager.getInstance().getTotalTrashSize());
    }
}
