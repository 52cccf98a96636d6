/*
 * Resolves an app's display label from its PackageInfo, sets it on the given AppInfo, and stores
 * it as an AppNameCache row holding the package name, label and lang. It runs as a Runnable, and
 * any exception in these steps is swallowed.
 */
package com.draverex.phonebooster.pro.receiver

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.draverex.phonebooster.pro.data.local.helper.DaoManager
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.data.model.AppNameCache

/**
 * Loads the app label onto appInfo and caches it with the language lang.
 */
internal class AppNameCacheTask(
        private val appInfo: AppInfo,
        private val packageInfo: PackageInfo,
        private val packageManager: PackageManager,
        private val lang: String?
) : Runnable {
    override fun run() {
        try {
            // The label is set on appInfo before the database write, so a failed write still
            // leaves the name on appInfo.
            appInfo.appName =
                packageInfo.applicationInfo.loadLabel(packageManager).toString()
            val entity =
                AppNameCache()
            entity.lang = lang
            entity.name = appInfo.appName
            entity.packageName = appInfo.packageName
            val appNameCacheDao =
                DaoManager.getInstance()?.daoSession?.appNameCacheDao
            appNameCacheDao?.insertOrReplace(entity)
            val pkgName = packageInfo.packageName
        } catch (e: Exception) {
        }
    }
}
