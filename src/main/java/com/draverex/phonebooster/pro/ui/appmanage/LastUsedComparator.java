/*
 * Singleton raw Comparator that casts both arguments to AppInfo and compares last-used times with
 * the arguments swapped, so a time of 500 sorts before 300.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import com.draverex.phonebooster.pro.data.model.AppInfo;

import java.util.Comparator;

/** Orders apps by last time used, most recent first. */
public final class LastUsedComparator implements Comparator {
    public static final LastUsedComparator INSTANCE = new LastUsedComparator();

    private LastUsedComparator() {
    }

    @Override
    public final int compare(Object o2, Object o1) {
        return Long.compare(((AppInfo) o1).getLastTimeUsed(), ((AppInfo) o2).getLastTimeUsed());
    }
}
