/*
 * Drives DangerousPermissionsActivity end to end: apps requesting READ_CONTACTS are installed into
 * the shadow package manager and announced through AppInstallReceiver. The screen's by-app list
 * and by-permission group cards are then read back as '|'-joined text. Several tests recreate the
 * activity, restore it from a saved Bundle after DangerousAppsCache is cleared, or hold the io
 * scheduler so that state is saved before the scan delivers. Each checks that counts and rows come
 * out the same. The text helpers walk the view tree depth first in child order, so the expected
 * strings follow layout order.
 */
package com.draverex.phonebooster.pro.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Sensitive permissions: the by-app list shows the installed app asking for contacts with its count. */
@RunWith(RobolectricTestRunner.class)
public class DangerousPermissionsJobTest {

    /**
     * Appends the text of every TextView under view, depth first in child order, each followed by
     * '|'. For example, a row holding a name and a count becomes "com.example.social|1
     * permissions|".
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Another app (com.example.social) that holds the contacts permission. */
    private static void installSocialApp() {
        installContactsApp("com.example.social");
    }

    /**
     * Installs a package with a matching ApplicationInfo that requests only READ_CONTACTS.
     */
    private static void installContactsApp(String packageName) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.requestedPermissions = new String[] {Manifest.permission.READ_CONTACTS};
        // This flags array runs parallel to requestedPermissions, so index 0 marks READ_CONTACTS
        // as granted.
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(pm).installPackage(info);
        // the system tells the app (the app's own scan of installed apps runs once a process)
        new AppInstallReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    @Test
    public void byAppListShowsTheApp() throws Exception {
        installSocialApp();

        DangerousPermissionsActivity activity = Robolectric.buildActivity(DangerousPermissionsActivity.class).setup().get();
        TestPhone.idle(5);
        StringBuilder shown = new StringBuilder();
        texts(activity.getWindow().getDecorView(), shown);
        // The assertion message is the whole collected text, so a failure shows what the screen
        // actually displayed.
        assertTrue(shown.toString(), shown.toString().contains("com.example.social|1 permissions|"));
    }

    /**
     * Returns the root view of the first DangerousPermissionsAppFragment attached to the activity,
     * and fails the test if there is none.
     */
    private static View byAppList(DangerousPermissionsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DangerousPermissionsAppFragment) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no by-app list");
    }

    @Test
    public void byAppListKeepsItsRowsWhenRecreated() throws Exception {
        installSocialApp();

        ActivityController<DangerousPermissionsActivity> controller = Robolectric.buildActivity(DangerousPermissionsActivity.class).setup();
        TestPhone.idle(5);
        View list = byAppList(controller.get());
        // The count text and row count taken after the first scan are the baseline the recreated
        // screen must match.
        String count = ((TextView) list.findViewById(com.draverex.phonebooster.pro.R.id.tv_count)).getText().toString();
        int rows = ((RecyclerView) list.findViewById(com.draverex.phonebooster.pro.R.id.recyclerview)).getAdapter().getItemCount();

        // the phone recreates the screen (a rotation), twice
        controller.recreate();
        TestPhone.idle(1);
        controller.recreate();
        TestPhone.idle(1);
        // The fragment is looked up again because recreate replaces the activity and its
        // fragments, which would leave the earlier view stale.
        list = byAppList(controller.get());
        assertEquals(count, ((TextView) list.findViewById(com.draverex.phonebooster.pro.R.id.tv_count)).getText().toString());
        assertEquals(rows, ((RecyclerView) list.findViewById(com.draverex.phonebooster.pro.R.id.recyclerview)).getAdapter().getItemCount());
    }

    /** The texts of the by-permission cards (group title and app count). */
    private static String permissionCards(DangerousPermissionsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PermissionListFragment) {
                StringBuilder shown = new StringBuilder();
                texts(fragment.requireView().findViewById(com.draverex.phonebooster.pro.R.id.vgContainer), shown);
                return shown.toString();
            }
        }
        throw new AssertionError("no permission list");
    }

    @Test
    public void permissionCardsKeepTheFullCountWhenRecreated() throws Exception {
        // Ten distinct packages each ask for contacts, so the Contacts card must read "10 apps".
        for (int i = 0; i < 10; i++) {
            installContactsApp("com.example.social" + i);
        }

        ActivityController<DangerousPermissionsActivity> controller = Robolectric.buildActivity(DangerousPermissionsActivity.class).setup();
        TestPhone.idle(5);
        String cards = permissionCards(controller.get());
        assertTrue(cards, cards.contains("Contacts|10 apps|"));

        controller.recreate();
        TestPhone.idle(1);
        // The whole card text must be identical after recreation, not just the Contacts entry.
        assertEquals(cards, permissionCards(controller.get()));
    }

    @Test
    public void permissionCardsComeBackInANewProcess() throws Exception {
        installSocialApp();

        ActivityController<DangerousPermissionsActivity> controller = Robolectric.buildActivity(DangerousPermissionsActivity.class).setup();
        TestPhone.idle(5);
        String cards = permissionCards(controller.get());
        Bundle saved = new Bundle();
        // Runs the lifecycle down to destroy and captures instance state into saved, as happens
        // when the app is killed in the background.
        controller.pause().stop().saveInstanceState(saved).destroy();

        // the system killed the app in the background: a new process has no cached lists
        DangerousAppsCache.INSTANCE.clearAll();
        // The activity is rebuilt from the saved bundle with the cache empty, so matching cards
        // must come from that restored state or from a fresh scan.
        controller = Robolectric.buildActivity(DangerousPermissionsActivity.class).setup(saved);
        TestPhone.idle(5);
        assertEquals(cards, permissionCards(controller.get()));
    }

    @Test
    public void permissionCardsShowOnceWhenRecreatedBeforeTheScanEnds() throws Exception {
        installSocialApp();
        // A TestScheduler replaces RxJava's io scheduler, so io work runs only at triggerActions
        // and the test decides when the scan result arrives.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            ActivityController<DangerousPermissionsActivity> controller = Robolectric.buildActivity(DangerousPermissionsActivity.class).setup();
            // the screen is rotated while the scan runs: its lists are saved before its result reaches the screen
            Bundle saved = new Bundle();
            controller.pause().stop().saveInstanceState(saved);
            // The first trigger lets the scan run after the state was saved but before the old
            // activity is destroyed.
            io.triggerActions();
            controller.destroy();
            controller = Robolectric.buildActivity(DangerousPermissionsActivity.class).setup(saved);
            // The second trigger runs whatever the restored activity scheduled on io.
            io.triggerActions();
            TestPhone.idle(1);
            // Nine cards, with only Contacts at 1 app and each title appearing once, which shows
            // that the late result and the restored state were not both added.
            assertEquals("Auto start|0 apps|Contacts|1 apps|Location|0 apps|Phone|0 apps|SMS|0 apps|Usage access|0 apps|"
                    + "Notification access|0 apps|Accessibility|0 apps|Device administrator|0 apps|", permissionCards(controller.get()));
        } finally {
            // Restores RxJava's default schedulers even when an assertion fails, so later tests
            // are not left with the held io scheduler.
            RxJavaPlugins.reset();
        }
    }
}
