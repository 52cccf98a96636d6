/*
 * Tests how InstallerWhiteListManager loads its installer package list lazily from a JSON cache in
 * SharedPrefs, guarded by an initialized flag. Also tests how InstallerWhiteListSaver writes both
 * that cache and the list.
 */
package com.draverex.phonebooster.pro.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallerWhiteListTest {
    /**
     * SharedPrefs key holding the cached JSON, an object with a version and a library array of
     * package names.
     */
    private static final String KEY = "installer_event_white_list";

    @Before
    public void reset() {
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
        SharedPrefs.getInstance().init(RuntimeEnvironment.getApplication());
        // INSTANCE is one object shared by every test, so the cache, the in-memory list and the
        // initialized flag are all cleared first.
        SharedPrefs.getInstance().remove(KEY);
        InstallerWhiteListManager.INSTANCE.getWhiteList().clear();
        InstallerWhiteListManager.INSTANCE.setInitialized(false);
    }

    @Test
    public void cachedListIsLoadedOnFirstLookup() {
        SharedPrefs.getInstance().putString(KEY, "{\"version\":3,\"library\":[\"com.android.vending\",\"com.example.store\"]}");
        // The first lookup reads the cache, and empty and null names are then not found.
        assertTrue(InstallerWhiteListManager.INSTANCE.isInWhiteList("com.example.store"));
        assertFalse(InstallerWhiteListManager.INSTANCE.isInWhiteList("com.example.sideloader"));
        assertFalse(InstallerWhiteListManager.INSTANCE.isInWhiteList(""));
        assertFalse(InstallerWhiteListManager.INSTANCE.isInWhiteList(null));
    }

    @Test
    public void loadIsTriedOnceUntilReset() {
        SharedPrefs.getInstance().putString(KEY, "not json");
        // Unparsable JSON still counts as the one load, so this lookup fails and the next one does
        // not retry.
        assertFalse(InstallerWhiteListManager.INSTANCE.isInWhiteList("com.example.store"));
        // a later good cache is not read while the flag stays set
        SharedPrefs.getInstance().putString(KEY, "{\"version\":1,\"library\":[\"com.example.store\"]}");
        assertFalse(InstallerWhiteListManager.INSTANCE.isInWhiteList("com.example.store"));
        InstallerWhiteListManager.INSTANCE.setInitialized(false);
        assertTrue(InstallerWhiteListManager.INSTANCE.isInWhiteList("com.example.store"));
    }

    @Test
    public void saverStoresAndAppliesTheList() {
        // apply both fills the in-memory list and stores the JSON under KEY.
        new InstallerWhiteListSaver("{\"version\":2,\"library\":[\"com.example.market\"]}").apply(1);
        assertTrue(InstallerWhiteListManager.INSTANCE.getWhiteList().contains("com.example.market"));
        assertTrue(SharedPrefs.getInstance().getString(KEY).contains("com.example.market"));
    }
}
