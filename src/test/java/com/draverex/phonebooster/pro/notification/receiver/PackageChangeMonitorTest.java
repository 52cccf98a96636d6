/*
 * Drives FallbackPackageMonitor with package broadcasts and records what reaches a PackageListener
 * as strings in events, which the assertions compare in order. install registers a PackageInfo
 * with Robolectric's package manager so the monitor's lookup by name can find it. packageIntent
 * builds the package: URI broadcast with its EXTRA_REPLACING flag. The tests expect an update, a
 * replacing remove plus a replacing add, to become one changed event. They also expect a
 * listener's filter to keep events from that listener, and the add of a package that isn't
 * installed to be dropped.
 */
package com.draverex.phonebooster.pro.notification.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The package broadcasts reach the listeners through the fallback monitor. */
@RunWith(RobolectricTestRunner.class)
public class PackageChangeMonitorTest {

    /**
     * One entry per callback. Added and removed entries end with true or false, depending on
     * whether a PackageInfo came with the event.
     */
    private final List<String> events = new ArrayList<>();

    private final PackageListener listener = new PackageListener() {
        @Override
        public void onPackageAdded(String packageName, PackageInfo packageInfo) {
            events.add("added " + packageName + " " + (packageInfo != null));
        }

        @Override
        public void onPackageChanged(String packageName, PackageInfo packageInfo) {
            events.add("changed " + packageName);
        }

        @Override
        public void onPackageRemoved(String packageName, PackageInfo packageInfo) {
            events.add("removed " + packageName + " " + (packageInfo != null));
        }
    };

    /**
     * Registers the package with the shadow package manager, so that a later lookup by this name
     * returns the info.
     */
    private static void install(Context context, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static Intent packageIntent(String action, String pkg, boolean replacing) {
        // The package name travels as the scheme-specific part of a package: URI, the form system
        // package broadcasts use.
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        return intent;
    }

    @Test
    public void installUpdateAndUninstallReachTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        PackageChangeMonitor monitor = new FallbackPackageMonitor(context);
        // A null filter lets every package through to this listener.
        monitor.addListener(listener, null);
        install(context, "com.example.game");

        context.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.game", false));
        // The replacing remove and add of an update; the expected list holds a single changed
        // entry for the pair.
        context.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_REMOVED, "com.example.game", true));
        context.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.game", true));
        // The final uninstall, which is expected to report no PackageInfo, hence the trailing
        // false.
        context.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_REMOVED, "com.example.game", false));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Arrays.asList("added com.example.game true", "changed com.example.game",
                "removed com.example.game false"), events);
    }

    @Test
    public void filterSkipsItsListenerAndUnknownPackagesAreDropped() {
        Context context = RuntimeEnvironment.getApplication();
        PackageChangeMonitor monitor = new FallbackPackageMonitor(context);
        // The filter returns false for names starting with com.android., so the vending add must
        // not reach this listener.
        monitor.addListener(listener, (pkg, info) -> !pkg.startsWith("com.android."));
        install(context, "com.android.vending");

        context.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.android.vending", false));
        // Not installed: the lookup fails and the event is dropped.
        context.sendBroadcast(packageIntent(Intent.ACTION_PACKAGE_ADDED, "com.example.gone", false));
        shadowOf(Looper.getMainLooper()).idle();

        // Both adds were sent, yet nothing may be recorded.
        assertEquals(java.util.Collections.emptyList(), events);
    }
}
