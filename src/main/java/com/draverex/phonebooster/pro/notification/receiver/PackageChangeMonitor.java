/*
 * Keeps one process-wide monitor that turns package add, change and remove events into cached
 * PackageInfo and listener callbacks. getInstance builds the LauncherApps-based subclass on first
 * use, and builds FallbackPackageMonitor if that constructor throws. Subclasses call packageAdded,
 * packageChanged or packageRemoved. Each of these updates the cache under its own lock, then calls
 * every listener whose filter accepts the event while holding the listener lock.
 */
package com.draverex.phonebooster.pro.notification.receiver;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelrivik.android.base.HandlerHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * app安装卸载监听
 */

public abstract class PackageChangeMonitor {
    private PackageManager packageManager; // 包管理器
    private final Map<String, PackageInfo> packageInfoCache = new HashMap<>(); // 包缓存
    /**
     * Keyed by listener, so adding the same listener again replaces its filter rather than
     * registering it twice; a null filter accepts every event.
     */
    private final Map<PackageListener, PackageFilter> listeners = new HashMap<>(); //监听器

    /**
     * Volatile so the double-checked locking below publishes a fully constructed monitor to other
     * threads.
     */
    private static volatile PackageChangeMonitor instance;

    protected PackageChangeMonitor(Context context) {
        packageManager = context.getPackageManager();
    }

    public static PackageChangeMonitor getInstance() {
        if (instance == null) {
            synchronized (PackageChangeMonitor.class) {
                if (instance == null) {
                    Context context = HandlerHelper.getInstance().getContext();
                    try {
                        //通过 LauncherApps 动态监听系统安装卸载包
                        instance = new LauncherPackageMonitor(context.getApplicationContext());
                    } catch (Exception e) {
                        // Reached for any constructor failure, including the NullPointerException
                        // LauncherPackageMonitor throws when a system service is unavailable.
                        e.printStackTrace();
                        //如果监听失败默认使用
                        instance = new FallbackPackageMonitor(context.getApplicationContext());
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Looks up fresh metadata for the package rather than trusting the caller.
     * NameNotFoundException means the package is already gone, so the event is dropped with no
     * cache update and no callbacks. Any other failure falls through to a placeholder.
     */
    public void packageAdded(String packageName, PackageInfo packageInfo) {
        PackageInfo pInfo = null;
        try {
            pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The placeholder carries only packageName, so filters and listeners always get a non-null
        // PackageInfo for additions.
        if (pInfo == null) {
            pInfo = new PackageInfo();
            pInfo.packageName = packageName;
        }
        synchronized (packageInfoCache) {
            packageInfoCache.put(packageName, pInfo);
        }
        // Listeners run synchronously on the caller's thread while the lock is held, so
        // addListener calls from other threads wait until every callback returns.
        synchronized (listeners) {
            for (Map.Entry<PackageListener, PackageFilter> entry : listeners.entrySet()) {
                PackageListener listener = entry.getKey();
                PackageFilter filter = entry.getValue();
                if (filter != null && !filter.accept(packageName, pInfo)) {
                    continue;
                }
                listener.onPackageAdded(packageName, pInfo);
            }
        }
    }

    /**
     * Unlike packageAdded, every lookup failure, NameNotFoundException included, falls back to a
     * placeholder, so a change event is always cached and delivered.
     */
    public void packageChanged(String packageName, PackageInfo packageInfo) {
        PackageInfo pInfo = null;
        try {
            pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (pInfo == null) {
            pInfo = new PackageInfo();
            pInfo.packageName = packageName;
        }
        synchronized (packageInfoCache) {
            packageInfoCache.put(packageName, pInfo);
        }
        synchronized (listeners) {
            for (Map.Entry<PackageListener, PackageFilter> entry : listeners.entrySet()) {
                PackageListener listener = entry.getKey();
                PackageFilter filter = entry.getValue();
                if (filter != null && !filter.accept(packageName, pInfo)) {
                    continue;
                }
                listener.onPackageChanged(packageName, pInfo);
            }
        }
    }

    public void addListener(PackageListener listener, PackageFilter filter) {
        synchronized (listeners) {
            listeners.put(listener, filter);
        }
    }

    /**
     * Drops the cached entry first. Filters and listeners then receive a null PackageInfo, since
     * the package may no longer be queryable.
     */
    public void packageRemoved(String packageName, PackageInfo packageInfo) {
        synchronized (packageInfoCache) {
            packageInfoCache.remove(packageName);
        }
        PackageInfo pInfo = null;
        synchronized (listeners) {
            for (Map.Entry<PackageListener, PackageFilter> entry : listeners.entrySet()) {
                PackageListener listener = entry.getKey();
                PackageFilter filter = entry.getValue();
                if (filter != null && !filter.accept(packageName, pInfo)) {
                    continue;
                }
                listener.onPackageRemoved(packageName, pInfo);
            }
        }
    }
}
