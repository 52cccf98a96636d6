/*
 * Forwards install, change and uninstall events from the system LauncherApps service to the shared
 * PackageChangeMonitor logic. The constructor needs every system service it uses, and the list of
 * user profiles, to be available. If any of them is missing it throws, and the singleton factory
 * then falls back to another monitor.
 */
package com.draverex.phonebooster.pro.notification.receiver;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.Objects;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LauncherPackageMonitor extends PackageChangeMonitor {
    private Context context;
    private LauncherApps launcherApps;
    private PackageManager packageManager;
    private UserManager userManager;

    /**
     * Throws NullPointerException when the package manager, the LauncherApps service, the user
     * manager or the user profile list is null, so a partly built monitor never registers a
     * callback.
     */
    LauncherPackageMonitor(Context context) throws NullPointerException {
        super(context);
        this.context = context;
        packageManager = context.getPackageManager();
        launcherApps = (LauncherApps) this.context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        userManager = (UserManager) this.context.getSystemService(Context.USER_SERVICE);
        if (packageManager == null || userManager == null || launcherApps == null) {
            throw new NullPointerException("初始化异常");
        }
        Objects.requireNonNull(userManager.getUserProfiles(), "users 为空");
        launcherApps.registerCallback(new LauncherApps.Callback() {
            @Override
            public void onPackageRemoved(String packageName, UserHandle user) {
                // Passes null for the PackageInfo. packageAdded and packageChanged query the
                // package manager themselves, and packageRemoved always notifies listeners with
                // null. The UserHandle is dropped, so events from every profile are handled alike.
                LauncherPackageMonitor.this.packageRemoved(packageName, null);

            }

            @Override
            public void onPackageAdded(String packageName, UserHandle user) {
                LauncherPackageMonitor.this.packageAdded(packageName, null);

            }

            @Override
            public void onPackageChanged(String packageName, UserHandle user) {
                LauncherPackageMonitor.this.packageChanged(packageName, null);
            }

            // Batch availability changes, such as apps on removable storage, are not forwarded, so
            // listeners only see single-package add, change and remove events.
            @Override
            public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
            }

            @Override
            public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
            }
        });
    }
}
