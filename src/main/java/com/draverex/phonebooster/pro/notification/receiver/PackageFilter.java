/*
 * Decides whether a listener gets a package event; packageInfo is null for removals.
 */
package com.draverex.phonebooster.pro.notification.receiver;

import android.content.pm.PackageInfo;

public interface PackageFilter {

    boolean accept(String packageName, PackageInfo packageInfo);

}
