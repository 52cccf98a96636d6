/*
 * Checks PermissionSettingsHelper's per-app count of sensitive permission groups, and its
 * group-membership test, against packages installed into the Robolectric package manager. The
 * install helper registers every requested name as a dangerous permission before installing the
 * package. Each name therefore has a dangerous PermissionInfo to look up, and any difference in
 * counting comes from the group lists in PermissionGroups.
 */
package com.draverex.phonebooster.pro.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.draverex.phonebooster.pro.constants.PermissionGroups;
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sensitive-permission list: an app counts once per permission group it asks for (contacts,
 * location, phone, SMS, ...), and the group cards list the apps asking for any of the group's
 * permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class DangerousPermissionCountTest {

    /**
     * Registers each name as a dangerous PermissionInfo, then installs a package requesting
     * exactly those names. It returns the shared package manager so a test can query the same
     * instance the package was installed into.
     */
    private static PackageManager install(String pkg, String... permissions) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String name : permissions) {
            PermissionInfo p = new PermissionInfo();
            p.name = name;
            p.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(pm).addPermissionInfo(p);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.requestedPermissions = permissions;
        shadowOf(pm).installPackage(info);
        return pm;
    }

    @Test
    public void anAppCountsOncePerGroupItAsksFor() {
        // Worked count: READ_CONTACTS and WRITE_CONTACTS share the contacts group and count as 1,
        // and ACCESS_FINE_LOCATION adds 1 for location. INTERNET, although registered as dangerous
        // above, belongs to none of the groups, so the total is 2.
        install("com.example.social", Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET);
        assertEquals(2, PermissionSettingsHelper.INSTANCE.countPackagePermissionIssues(RuntimeEnvironment.getApplication(), "com.example.social"));
        // A package that was never installed yields 0 rather than failing.
        assertEquals(0, PermissionSettingsHelper.INSTANCE.countPackagePermissionIssues(RuntimeEnvironment.getApplication(), "com.example.missing"));
    }

    @Test
    public void groupCardListsAppsAskingForAnyOfItsPermissions() {
        PackageManager pm = install("com.example.sms", Manifest.permission.RECEIVE_SMS);
        // Asking for RECEIVE_SMS alone is enough for the SMS group to match. The contacts group,
        // none of whose permissions the package requests, does not match.
        assertTrue(PermissionSettingsHelper.INSTANCE.hasAnyPermission(pm, PermissionGroups.INSTANCE.getSmsPermissions(), "com.example.sms"));
        assertFalse(PermissionSettingsHelper.INSTANCE.hasAnyPermission(pm, PermissionGroups.INSTANCE.getContactsPermissions(), "com.example.sms"));
    }
}
