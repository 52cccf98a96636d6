/*
 * Sorts three AppInfo entries with each of the app manager's two comparators and compares the
 * resulting package order.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import static org.junit.Assert.assertEquals;

import com.draverex.phonebooster.pro.data.model.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The app manager's two sort orders: newest install first, most recently used first. */
public class AppSortComparatorTest {

    private static AppInfo app(String pkg, long installed, long lastUsed) {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        info.setFirstInstallTime(installed);
        info.setLastTimeUsed(lastUsed);
        return info;
    }

    /**
     * Reduces a sorted list to its package names so the order can be compared as strings.
     */
    private static List<String> names(List<AppInfo> apps) {
        List<String> out = new ArrayList<>();
        for (AppInfo a : apps) out.add(a.getPackageName());
        return out;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void installTimeSortsNewestFirst() {
        // Install times 100, 300 and 200 must sort as 300, 200, 100, giving b, c, a.
        List<AppInfo> apps = new ArrayList<>(Arrays.asList(app("a", 100, 0), app("b", 300, 0), app("c", 200, 0)));
        apps.sort(InstallTimeComparator.INSTANCE);
        assertEquals(Arrays.asList("b", "c", "a"), names(apps));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void lastUsedSortsMostRecentFirstAndNeverUsedLast() {
        // Last-used times 0, 50 and 80 must sort as 80, then 50, with the never-used 0 entry last.
        List<AppInfo> apps = new ArrayList<>(Arrays.asList(app("never", 0, 0), app("old", 0, 50), app("recent", 0, 80)));
        apps.sort(LastUsedComparator.INSTANCE);
        assertEquals(Arrays.asList("recent", "old", "never"), names(apps));
    }
}
