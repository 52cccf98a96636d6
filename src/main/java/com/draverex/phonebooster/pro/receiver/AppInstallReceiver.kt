/*
 * Keeps a process-wide map of installed packages, keyed by package name, and answers name, icon,
 * version and installed-state queries from it. register adds a receiver for package add, replace
 * and remove broadcasts, then runs scanInstalledApps 500 ms later to fill the map. The scan takes
 * each label from AppNameCacheDao for the current language, falls back to the package label, and
 * queues an AppNameCacheTask for each package that has no cached name. onReceive keeps the map
 * current through putAppInfo and posts an AppChangeCommand on EventBus. Readers see only what the
 * scan and later broadcasts have stored.
 */
package com.draverex.phonebooster.pro.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.command.AppChangeCommand
import com.draverex.phonebooster.pro.data.local.AppNameCacheDao
import com.draverex.phonebooster.pro.data.local.helper.DaoManager
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.metrics.tracking.AppSettings
import com.draverex.phonebooster.pro.notification.service.InstallService
import com.draverex.phonebooster.pro.service.KeepLiveService
import com.draverex.phonebooster.pro.ui.clean.applyExternalTrashSize
import com.draverex.phonebooster.pro.ui.clean.syncDefaultTrashSize
import com.draverex.phonebooster.pro.util.AppUtils
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.AsyncUtils
import com.pelrivik.android.base.utils.PackageUtils
import ad.util.CommonUtils
import lib.stats.storage.StoragePath
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The receiver instance only handles broadcasts; all shared state lives in the companion object,
 * so every instance and every caller sees the same map.
 */
class AppInstallReceiver : BroadcastReceiver() {

    companion object {

        /**
         * Written by the scan and by onReceive, read from any caller thread, hence a
         * ConcurrentHashMap; putAppInfo recreates it if it is null, and the readers return null, 0
         * or false in that case.
         */
        private var appInfoMap: MutableMap<String, AppInfo>? = ConcurrentHashMap()
        /**
         * Next index handed to a newly created AppInfo; it only grows, so entries made later
         * always get larger indices.
         */
        private var indexCounter: Int = 0
        /**
         * A single thread runs the scheduled AppNameCacheTasks one at a time, in the order of
         * their staggered delays.
         */
        private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        /**
         * Makes register run only once per process; later calls return at once.
         */
        private var receiverRegistered = false

        @JvmStatic
        fun hasAnyInstalled(packageNames: Array<String>): Boolean {
            if (packageNames.isNotEmpty()) {
                for (pkg in packageNames) {
                    if (isInstalled(pkg)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun register(context: Context?) {
            if (receiverRegistered) {
                return
            }
            try {
                receiverRegistered = true
                val intentFilter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
                intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
                intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
                // Package broadcasts carry a package: URI as their data, and a filter without this
                // scheme would not match them.
                intentFilter.addDataScheme("package")
                val receiver = AppInstallReceiver()
                context?.registerReceiver(receiver, intentFilter)

                // Scan installed apps with a delay
                com.pelrivik.android.base.utils.AsyncUtils.runDelayed(500L) {
                    try {
                        scanInstalledApps(context)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        /**
         * Synchronized on the companion object, so two scans never interleave their map writes or
         * name-cache scheduling. Each package is wrapped in its own try, so one failing package
         * does not stop the loop.
         */
        private fun scanInstalledApps(context: Context?) {
            val ctx = context ?: BaseApp.getInstance().context
            synchronized(this) {
                val packageManager = ctx.packageManager
                val apps = packageManager.getInstalledPackages(0)
                if (apps.isEmpty()) {
                    return
                }

                val currentLanguage: String = StoragePath.getLocale().language
                var delayIndex = 0

                for (pkg in apps) {
                    try {
                        // Entries without a package name or ApplicationInfo cannot be labelled or
                        // classified, so they are skipped.
                        if (!CommonUtils.isNotEmpty(pkg.packageName) || pkg.applicationInfo == null) {
                            continue
                        }
                        val isSelf = ctx.packageName == pkg.packageName
                        // This app is left out of the map; isInstalled and getVersionCode answer
                        // for it directly.
                        if (isSelf) {
                            continue
                        }

                        val isSys = (pkg.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                        var installer = ""
                        try {
                            // A null installer becomes "", and a failed lookup also leaves "", so
                            // from is never null on the scan path.
                            installer = packageManager.getInstallerPackageName(pkg.packageName) ?: ""
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val locale = currentLanguage
                        // The cached name is looked up by package and current language; the chain
                        // yields null when the DAO manager or session is unavailable, which is
                        // handled like an empty result.
                        val dbList = DaoManager.getInstance()?.daoSession
                            ?.appNameCacheDao
                            ?.queryBuilder()
                            ?.where(
                                AppNameCacheDao.Properties.PackageName.eq(pkg.packageName),
                                AppNameCacheDao.Properties.Lang.eq(locale)
                            )
                            ?.build()
                            ?.list()

                        var appName: String? = null
                        if (dbList != null && dbList.isNotEmpty()) {
                            appName = dbList[0].name
                        }
                        // Falls back to the package label when no cached name exists or the cached
                        // name is empty.
                        if (appName.isNullOrEmpty()) {
                            appName = pkg.applicationInfo.loadLabel(packageManager).toString()
                        }

                        // longVersionCode exists from API 28; older releases only have the int
                        // versionCode.
                        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            pkg.longVersionCode
                        } else {
                            @Suppress("DEPRECATION")
                            pkg.versionCode.toLong()
                        }

                        // isInit true always builds a new AppInfo with a fresh index, replacing
                        // any entry already stored for the package.
                        val appInfo = putAppInfo(
                            pkg.packageName, appName, isSys, true, installer, versionCode
                        )

                        // Only packages without a usable cached name get a caching task.
                        // delayIndex counts only those packages, so the first runs at 0 ms, the
                        // second at 200 ms and the third at 400 ms.
                        if (dbList.isNullOrEmpty() || dbList[0].name.isNullOrEmpty()) {
                            scheduler.schedule(
                                AppNameCacheTask(appInfo, pkg, packageManager, currentLanguage),
                                delayIndex * 200L,
                                TimeUnit.MILLISECONDS
                            )
                            delayIndex++
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Builds or updates an entry and always stores it back in the map. With isInit false, an
         * existing entry is reused, so it keeps its index and fields not set here, such as the
         * icon reference. A new entry takes the next index. A null from keeps the previous
         * installer value.
         */
        private fun putAppInfo(
            packageName: String,
            appName: String?,
            isSys: Boolean,
            isInit: Boolean,
            from: String?,
            versionCode: Long = 0
        ): AppInfo {
            if (appInfoMap == null) {
                appInfoMap = ConcurrentHashMap()
            }

            var appInfo: AppInfo? = null
            if (!isInit) {
                appInfo = appInfoMap!![packageName]
                appInfo?.appName
            }

            if (appInfo == null) {
                appInfo = AppInfo().apply {
                    index = indexCounter++
                }
            }
            if (from != null) {
                appInfo.from = from
            }
            appInfo.packageName = packageName
            appInfo.appName = appName
            appInfo.isSys = isSys
            appInfo.longVersionCode = versionCode

            appInfoMap!![packageName] = appInfo
            return appInfo
        }

        @JvmStatic
        fun getAppName(packageName: String?): String? {
            if (appInfoMap == null) {
                return null
            }
            if (CommonUtils.isEmpty(packageName)) {
                return null
            }
            return appInfoMap!![packageName]?.appName
        }

        @JvmStatic
        fun getAppIcon(packageName: String?): Drawable? {
            try {
                if (appInfoMap == null || CommonUtils.isEmpty(packageName)) {
                    return null
                }
                val appInfo = appInfoMap!![packageName] ?: return null

                var icon = appInfo.icon?.get()
                if (icon != null) {
                    return icon
                }

                val context = BaseApp.getInstance().context
                icon = AppUtils.getAppIcon(packageName ?: "", context)
                if (icon != null) {
                    appInfo.icon = WeakReference(icon)
                }
                return icon
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return null
        }

        @JvmStatic
        fun isInstalled(packageName: String?): Boolean {
            try {
                if (CommonUtils.isEmpty(packageName)) {
                    return false
                }
                if (packageName == BaseApp.getInstance().context?.packageName) {
                    return true
                }
                return appInfoMap?.get(packageName) != null
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return false
        }

        @JvmStatic
        fun getVersionCode(packageName: String?): Long {
            if (CommonUtils.isEmpty(packageName)) {
                return 0
            }
            if (packageName == BaseApp.getInstance().context?.packageName) {
                return PackageUtils.getVersionCode(BaseApp.getInstance().context)
            }
            if (appInfoMap == null) {
                return 0
            }
            if (appInfoMap!![packageName] == null) {
                return 0
            }
            return appInfoMap!![packageName]!!.longVersionCode
        }

        /**
         * Returns the shared map objects themselves and clears their isSelected and isNotified
         * flags, so every holder of those objects sees the reset.
         */
        fun getAllAppInfos(): List<AppInfo>? {
            if (appInfoMap == null) {
                return null
            }
            val list = ArrayList<AppInfo>()
            for (appInfo in appInfoMap!!.values) {
                appInfo.isSelected = false
                appInfo.isNotified = false
                list.add(appInfo)
            }
            return list
        }

        /**
         * Same as getAllAppInfos without entries flagged as system apps; the flags are reset on
         * the shared objects.
         */
        fun getNonSystemAppInfos(): List<AppInfo>? {
            if (appInfoMap == null) {
                return null
            }
            val list = ArrayList<AppInfo>()
            for (appInfo in appInfoMap!!.values) {
                if (appInfo.isSys) {
                    continue
                }
                appInfo.isSelected = false
                appInfo.isNotified = false
                list.add(appInfo)
            }
            return list
        }

        /**
         * Returns copies of the non-system entries, so callers can change them without affecting
         * the map; the copies carry no icon reference.
         */
        fun getUserAppInfos(): List<AppInfo>? {
            if (appInfoMap == null) {
                return null
            }
            val list = ArrayList<AppInfo>()
            for (appInfo in appInfoMap!!.values) {
                if (appInfo.isSys) {
                    continue
                }
                val copy = AppInfo().apply {
                    index = appInfo.index
                    from = appInfo.from
                    packageName = appInfo.packageName
                    appName = appInfo.appName
                    isSys = appInfo.isSys
                    longVersionCode = appInfo.longVersionCode
                    isSelected = false
                    isNotified = false
                }
                list.add(copy)
            }
            return list
        }
    }

    /**
     * An add that carries EXTRA_REPLACING is ignored, and the replace action is handled instead. A
     * remove that carries the flag is also ignored, so an app being updated stays in the map.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val ctx = context ?: BaseApp.getInstance().context

        val action = intent?.action
        val data = intent?.data
        val packageName = data?.schemeSpecificPart

        if (!CommonUtils.isEmpty(action) && !CommonUtils.isEmpty(packageName)) {
            val isReplacing = intent?.getBooleanExtra(Intent.EXTRA_REPLACING, false) ?: false

            val isInstallOrUpdate = (action == Intent.ACTION_PACKAGE_ADDED && !isReplacing) ||
                action == Intent.ACTION_PACKAGE_REPLACED

            if (isInstallOrUpdate) {
                // Locks on this receiver instance, not on the companion object that the scan uses.
                synchronized(this) {
                    val pm = ctx.packageManager
                    try {
                        val appInfo = pm.getApplicationInfo(packageName!!, 0)

                        applyExternalTrashSize(appInfo.sourceDir)

                        val name = appInfo.loadLabel(pm).toString()
                        val isSys = (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                        val from = pm.getInstallerPackageName(packageName)
                        val installedPkg = pm.getPackageInfo(packageName, 0)
                        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            installedPkg.longVersionCode
                        } else {
                            @Suppress("DEPRECATION")
                            installedPkg.versionCode.toLong()
                        }
                        // isInit false reuses the existing entry, so an updated app keeps its
                        // index.
                        val entry = putAppInfo(packageName, name, isSys, false, from, versionCode)

                        // After a replace, the InstallService is started only when app analysis is
                        // enabled and the screen is in portrait. For this app's own package, the
                        // return leaves onReceive before any AppChangeCommand is posted.
                        if (action == Intent.ACTION_PACKAGE_REPLACED) {
                            if (AppSettings.isAppAnalysisEnabled() &&
                                BoosterApplication.screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                if (packageName == ctx.packageName) {
                                    return
                                }

                                var pkgInfo: PackageInfo? = null
                                var startInstall = false
                                try {
                                    pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA)
                                } catch (e: PackageManager.NameNotFoundException) {
                                    e.printStackTrace()
                                    // A NameNotFoundException sets startInstall, which skips the
                                    // service start. Any other failure leaves pkgInfo null, and
                                    // the service then receives a PackageInfo carrying only the
                                    // package name.
                                    startInstall = true
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                if (!startInstall) {
                                    if (pkgInfo == null) {
                                        val fallback = PackageInfo()
                                        fallback.packageName = packageName
                                        pkgInfo = fallback
                                    }

                                    val serviceIntent = Intent(ctx, InstallService::class.java)
                                    serviceIntent.putExtra("install_pkg_info", pkgInfo)
                                    serviceIntent.putExtra("is_replace", true)
                                    KeepLiveService.ServiceStarter(ctx, serviceIntent)
                                }
                            }
                        }

                        // Announces the added or updated package together with the stored entry.
                        val appChangeCmd = AppChangeCommand()
                        appChangeCmd.isAdded = true
                        appChangeCmd.packageName = packageName
                        appChangeCmd.appInfo = entry
                        EventBus.getDefault().post(appChangeCmd)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } else if (action == Intent.ACTION_PACKAGE_REMOVED && !isReplacing) {
                syncDefaultTrashSize()

                // The remove event carries only the package name, since the entry is dropped from
                // the map first.
                appInfoMap?.remove(packageName)

                val appChangeCmd = AppChangeCommand()
                appChangeCmd.isAdded = false
                appChangeCmd.packageName = packageName
                EventBus.getDefault().post(appChangeCmd)
            }
        }
    }
}
