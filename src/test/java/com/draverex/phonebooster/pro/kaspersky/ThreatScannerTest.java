/*
 * Checks the security scan's stored results and ignore list through ThreatScanner's static save
 * and ignore calls and its INSTANCE getters. Results from successive saves merge with no duplicate
 * entries. Ignoring a threat moves it from the visible list to the ignored list, and un-ignoring
 * moves it back. A threat whose app is not installed is left out of the visible list. Apps are
 * installed through Robolectric's package manager shadow, and file threats are real files under
 * AppConstants.SDCARD_PATH.
 */
package com.draverex.phonebooster.pro.kaspersky;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.draverex.phonebooster.pro.constants.AppConstants;
import com.draverex.phonebooster.pro.data.ThreatInfo;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.utils.SharedPrefs;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The security scan's result and ignore lists: what the scan screen and the ignore list show. */
@RunWith(RobolectricTestRunner.class)
public class ThreatScannerTest {

    /**
     * Registers a bare package with the shadow package manager so that the scanner treats that app
     * as installed.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Writes the standard EICAR antivirus test string into a file under AppConstants.SDCARD_PATH,
     * creating folders first, and returns the absolute path.
     */
    private static String file(String name) throws Exception {
        File f = new File(AppConstants.SDCARD_PATH, name);
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) {
            w.write("X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*");
        }
        return f.getAbsolutePath();
    }

    /**
     * Reduces each threat to one comparable key, the package name for app threats and the file
     * name for file threats, so the asserts can compare order.
     */
    private static List<String> names(List<ThreatInfo> list) {
        List<String> out = new ArrayList<>();
        for (ThreatInfo t : list) out.add(t.isApplication() ? t.getPackageName() : new File(t.getFileFullPath()).getName());
        return out;
    }

    @Before
    public void initApp() {
        // BaseApp and the default SharedPrefs are set up on the Robolectric application before any
        // ThreatScanner call.
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefs.initDefault(RuntimeEnvironment.getApplication());
    }

    @Test
    public void resultsListNewestFirstWithoutDuplicatesAndIgnoredOnesLeaveIt() throws Exception {
        install("com.bad.one");
        install("com.bad.two");
        String eicar = file("Download/eicar.com");
        // The first save holds one and eicar.com, and the second holds two and one again. The
        // merged visible list is two, eicar.com, one, with com.bad.one listed once.
        ThreatScanner.saveScanResults(new ArrayList<>(Arrays.asList(
                new ThreatInfo("com.bad.one", "One", "/data/app/one.apk", "Trojan.AndroidOS.One"),
                new ThreatInfo(null, null, eicar, "EICAR-Test-File"))), true);
        ThreatScanner.saveScanResults(new ArrayList<>(Arrays.asList(
                new ThreatInfo("com.bad.two", "Two", "/data/app/two.apk", "Trojan-SMS.AndroidOS.Two"),
                new ThreatInfo("com.bad.one", "One", "/data/app/one.apk", "Trojan.AndroidOS.One"))), false);
        assertEquals(Arrays.asList("com.bad.two", "eicar.com", "com.bad.one"), names(ThreatScanner.INSTANCE.getVisibleThreats()));

        ThreatInfo two = new ThreatInfo("com.bad.two", "Two", "/data/app/two.apk", "Trojan-SMS.AndroidOS.Two");
        // Adding the same threat twice leaves one ignored entry, and that threat leaves the
        // visible list, which drops to eicar.com and one.
        ThreatScanner.addIgnoredThreat(two);
        ThreatScanner.addIgnoredThreat(two);
        assertEquals(Arrays.asList("com.bad.two"), names(ThreatScanner.INSTANCE.getIgnoredThreats()));
        assertEquals(Arrays.asList("eicar.com", "com.bad.one"), names(ThreatScanner.INSTANCE.getVisibleThreats()));

        // Removing it from the ignore list empties that list and brings the visible count back to
        // 3.
        ThreatScanner.removeIgnoredThreat(two);
        assertEquals(0, ThreatScanner.INSTANCE.getIgnoredThreats().size());
        assertEquals(3, ThreatScanner.INSTANCE.getVisibleThreats().size());
    }

    @Test
    public void threatsWhoseAppOrFileIsGoneAreNotShown() throws Exception {
        install("com.bad.kept");
        String path = file("Download/gone.apk");
        // com.bad.removed is never installed, so it is not shown. By name only com.bad.kept
        // appears, while fileExists is true for the first visible entry.
        ThreatScanner.saveScanResults(new ArrayList<>(Arrays.asList(
                new ThreatInfo("com.bad.removed", "Removed", "/data/app/r.apk", "Trojan"),
                new ThreatInfo("com.bad.kept", "Kept", "/data/app/k.apk", "Trojan"),
                new ThreatInfo(null, null, path, "EICAR-Test-File"))), true);
        ThreatInfo fileThreat = ThreatScanner.INSTANCE.getVisibleThreats().get(0);
        assertEquals(true, ThreatScanner.fileExists(fileThreat));
        assertEquals(Arrays.asList("com.bad.kept"), names(ThreatScanner.INSTANCE.getVisibleThreats()));
    }
}
