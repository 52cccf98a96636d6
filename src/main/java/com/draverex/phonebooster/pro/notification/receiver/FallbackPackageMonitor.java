/*
 * In its constructor, registers a receiver for package broadcasts and maps each one onto the
 * inherited packageAdded, packageRemoved or packageChanged, always passing null as the second
 * argument.
 */
package com.draverex.phonebooster.pro.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/**
 * The monitor PackageChangeMonitor falls back to when LauncherApps can't be used: it listens for
 * the package added / removed / changed broadcasts instead. A removal that is part of an update
 * (EXTRA_REPLACING) is reported as a change.
 */
class FallbackPackageMonitor extends PackageChangeMonitor {

    FallbackPackageMonitor(Context context) {
        super(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI as their data, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Uri data = intent.getData();
                // The package name is the scheme-specific part of the package: URI; a broadcast
                // with no data or no name is ignored.
                String packageName = data == null ? null : data.getSchemeSpecificPart();
                if (packageName == null) {
                    return;
                }
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                String action = intent.getAction();
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    // An update arrives as REMOVED and then ADDED, both with EXTRA_REPLACING set,
                    // and the ADDED half is reported here as a change.
                    if (replacing) {
                        packageChanged(packageName, null);
                    } else {
                        packageAdded(packageName, null);
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    // The REMOVED half of an update is dropped, so an update produces one change
                    // instead of a removal followed by an add.
                    if (!replacing) {
                        packageRemoved(packageName, null);
                    }
                } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                    packageChanged(packageName, null);
                }
            }
        }, filter);
    }
}
