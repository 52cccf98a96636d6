/*
 * Singleton raw Comparator that casts both arguments to AppInfo and passes them to Long.compare in
 * reverse order, so an app first installed at 200 sorts before one at 100.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import com.draverex.phonebooster.pro.data.model.AppInfo;

import java.util.Comparator;

/** Orders apps by first install time, newest first. */
public final class InstallTimeComparator implements Comparator {
    public static final InstallTimeComparator INSTANCE = new InstallTimeComparator();

    private InstallTimeComparator() {
    }

    @Override
    public final int compare(Object o2, Object o1) {
        return Long.compare(((AppInfo) o1).getFirstInstallTime(), ((AppInfo) o2).getFirstInstallTime());
    }
}
