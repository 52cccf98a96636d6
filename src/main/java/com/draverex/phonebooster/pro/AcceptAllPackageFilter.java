/*
 * Package filter that admits everything: accept returns true for any package name and package
 * info, and the one shared INSTANCE serves all callers.
 */
package com.draverex.phonebooster.pro;

import android.content.pm.PackageInfo;

import com.draverex.phonebooster.pro.notification.receiver.PackageFilter;

public final class AcceptAllPackageFilter implements PackageFilter {
    public static final AcceptAllPackageFilter INSTANCE = new AcceptAllPackageFilter();

    /**
     * Private so that INSTANCE stays the only object.
     */
    private AcceptAllPackageFilter() {
    }

    @Override
    public boolean accept(String packageName, PackageInfo packageInfo) {
        return true;
    }
}
