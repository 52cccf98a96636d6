/*
 * Checks WhiteList's static package sets. The first test filters a sample running list through
 * getPackageNames and expects only a third-party game to remain, and expects the app's own package
 * in getPackages. The second test checks that the installer set holds the Play Store package but
 * neither another installer nor null.
 */
package com.draverex.phonebooster.pro.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelrivik.android.base.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhiteListTest {

    @Test
    public void systemAndOwnPackagesAreFilteredOut() {
        // BaseApp gets the application before WhiteList is queried for the app's own package.
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
        String own = RuntimeEnvironment.getApplication().getPackageName();
        List<String> running = Arrays.asList("com.android.systemui", own, "com.example.game", "android");
        List<String> listed = new ArrayList<>();
        // Keeps, in their original order, the packages not in the name set.
        for (String pkg : running) {
            if (!WhiteList.getPackageNames().contains(pkg)) listed.add(pkg);
        }
        // Passes only if systemui, the app's own package and "android" are all in the set.
        assertTrue(listed.equals(Arrays.asList("com.example.game")));
        assertTrue(WhiteList.getPackages().contains(own));
    }

    @Test
    public void storeInstallsAreTrusted() {
        assertTrue(WhiteList.getInstallerPackages().contains("com.android.vending"));
        assertFalse(WhiteList.getInstallerPackages().contains("com.example.sideloader"));
        // A null installer, as from a sideloaded app, must not match.
        assertFalse(WhiteList.getInstallerPackages().contains(null));
    }
}
