/*
 * Receives package events from PackageChangeMonitor once its filter accepts them. Add and change
 * events always carry a PackageInfo, which may be a placeholder holding only the package name.
 * Remove events carry null.
 */
package com.draverex.phonebooster.pro.notification.receiver;

import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 应用安装，卸载监听
 */

public abstract class PackageListener {

    public abstract void onPackageAdded(@NonNull String packageName, @Nullable PackageInfo packageInfo);

    public abstract void onPackageChanged(@NonNull String packageName, @Nullable PackageInfo packageInfo);

    public abstract void onPackageRemoved(@NonNull String packageName, @Nullable PackageInfo packageInfo);
}
