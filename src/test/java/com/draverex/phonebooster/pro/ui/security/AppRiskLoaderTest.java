/*
 * Installs three packages into the shadow package manager: one whose installer is on the installer
 * white list stored in SharedPrefs, one with a different installer, and one with none. It then
 * registers AppInstallReceiver and polls until its user app list fills. AppRiskLoader is run as an
 * Observable source, and its first emission must name the two packages whose installer is not
 * white listed, compared after sorting.
 */
package com.draverex.phonebooster.pro.ui.security;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.draverex.phonebooster.pro.data.model.AppInfo;
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver;
import com.draverex.phonebooster.pro.util.InstallerWhiteListManager;
import com.pelrivik.android.base.utils.SharedPrefs;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The security scan's app-source risk: apps not installed by a trusted store are listed. */
@RunWith(RobolectricTestRunner.class)
public class AppRiskLoaderTest {

    /**
     * The installer is set only when one is given; passing null leaves the package with no
     * installer name, the unknown-source case.
     */
    private static void install(Application app, String pkg, String installer) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (installer != null) {
            app.getPackageManager().setInstallerPackageName(pkg, installer);
        }
    }

    @Test
    public void sideLoadedAndUnknownSourceAppsAreRiskyStoreAppsAreNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.initDefault(app);
        // Stores a white list whose library array holds only the first package's installer.
        SharedPrefs.getInstance().putString("installer_event_white_list",
                "{\"version\":1,\"library\":[\"com.android.vending\"]}");
        // The initialized flag is reset after the list is written, so the manager is not left
        // marked initialized from an earlier run.
        InstallerWhiteListManager.INSTANCE.setInitialized(false);
        install(app, "com.store.app", "com.android.vending");
        install(app, "com.side.app", "com.google.android.packageinstaller");
        install(app, "com.nosource.app", null);

        AppInstallReceiver.register(app);
        // Waits up to 5 s in 50 ms steps; on timeout the loop just ends and the loader runs on
        // whatever list exists.
        long end = System.currentTimeMillis() + 5000;
        // The list exists (empty) from the start; the delayed scan fills it.
        while (AppInstallReceiver.Companion.getUserAppInfos().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }

        List<String> risky = new ArrayList<>();
        // blockingFirst waits for the first list AppRiskLoader emits and takes only that one.
        for (AppInfo info : Observable.create(AppRiskLoader.INSTANCE).blockingFirst()) {
            risky.add(info.getPackageName());
        }
        // Sorting makes the comparison independent of the order in which the loader lists the
        // apps.
        Collections.sort(risky);
        List<String> expected = new ArrayList<>();
        expected.add("com.nosource.app");
        expected.add("com.side.app");
        assertEquals(expected, risky);
    }
}
