/*
 * Loads the installed non-system apps, fills in each app's size, install time and last-used time,
 * sorts them and hands the list to an AppManageView. The constructor reads yearly usage stats once
 * into usageStatsMap. It also subscribes to AppChangeCommand events, which add or remove single
 * entries once a scan has finished. startScan runs loadInstalledApps on an IO thread and delivers
 * the result on the main thread. saveToCache and restoreFromCache move the list, the map and the
 * total through AppManageCache. totalSize is shared by the scan thread, the main thread and the
 * pre-O size callbacks, so every addition to it or subtraction from it is made under the
 * presenter's lock.
 */
package com.draverex.phonebooster.pro.ui.appmanage

import android.app.usage.StorageStatsManager
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.content.pm.PackageStats
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import com.draverex.phonebooster.pro.command.AppChangeCommand
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.pelrivik.android.base.BasePresenter
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import ad.util.CommonUtils
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.UUID

class InstalledAppsPresenter<T : AppManageView>(context: Context, view: T) : BasePresenter<T>(view) {
    /**
     * Lazy, so the system service is fetched only on first use, which is the query in init.
     */
    private val usageStatsManager : UsageStatsManager by lazy {
        HandlerHelper.getInstance().context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var appList: MutableList<AppInfo>? = null
    private var scanDisposable: Disposable? = null
    /**
     * Set while startScan is running; onAppChanged ignores events during that time, because the
     * scan result replaces appList when it arrives.
     */
    private var isLoadingApps = false

    internal var totalSize: Long = 0L
    /**
     * Maps each package name to its latest lastTimeUsed. It stays null when the query throws or
     * returns null, and that null selects install-time sorting and the usage flag sent to the
     * view.
     */
    private var usageStatsMap: MutableMap<String, Long>? = null

    init {
        var results: List<UsageStats>? = null
        scanDisposable = null
        usageStatsMap = null
        try {
            val endTime = System.currentTimeMillis()
            // A begin time of 0 covers every yearly bucket up to now, so one package can appear in
            // several entries.
            results = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, 0, endTime)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (results != null) {
            usageStatsMap = HashMap<String, Long>()
            for (i in results.indices) {
                val packageName = results[i].packageName
                val lastTime = results[i].lastTimeUsed
                var count = 0L
                try {
                    count = readLaunchCount(results[i])
                    if (count != 0L) {
                        readLaunchCount(results[i])
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // 合并同名应用上次打开的时间
                val laterLastTime = usageStatsMap!![packageName]
                // Keeps the largest timestamp per package; entries of 100, then 300, then 200
                // leave 300.
                if (laterLastTime == null || laterLastTime < lastTime) {
                    usageStatsMap!![packageName] = lastTime
                }
            }
        }

        // Install and uninstall events arrive on the main thread and stop with the view's
        // lifecycle; errors are handed to ApkIgnoreErrorConsumer. The view must already be
        // attached here.
        EventBus.getInstance().toFlowable(AppChangeCommand::class.java)
            .compose(viewRef.get()!!.bindToLifecycle<AppChangeCommand>())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ cmd -> onAppChanged(cmd) }, ApkIgnoreErrorConsumer.INSTANCE, io.reactivex.internal.functions.Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
    }

    /**
     * Edits the current list in place instead of rescanning, then sends the whole list again with
     * fromCache set to false.
     */
    fun onAppChanged(cmd: AppChangeCommand) {
        if (!isLoadingApps) {
            if (cmd.isInstall) {
                try {
                    // The new app's size is added to totalSize before the app is put at the head
                    // of the list.
                    updateAppSizeInfo(context.packageManager, cmd.appInfo as AppInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (appList == null) {
                    appList = ArrayList()
                }
                appList!!.add(0, cmd.appInfo as AppInfo)
                viewRef.get()!!.onScanInstalledCompleted(appList, totalSize, false, usageStatsMap != null)
            } else {
                if (appList != null && !appList!!.isEmpty()) {
                    val it = appList!!.iterator()
                    while (it.hasNext()) {
                        val info = it.next()
                        // Only the first match is removed; its size is taken off totalSize and the
                        // method returns right away, so the iterator is not used again after
                        // remove.
                        if (cmd.packageName != null && cmd.packageName == info.packageName) {
                            synchronized(this) { totalSize -= info.size }
                            it.remove()
                            viewRef.get()!!.onScanInstalledCompleted(appList, totalSize, false, usageStatsMap != null)
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends whatever AppManageCache holds; if nothing was saved, the view gets a null list and a
     * total of 0 with fromCache set to true.
     */
    fun restoreFromCache() {
        appList = AppManageCache.cachedAppList
        usageStatsMap = AppManageCache.cachedUsageStats
        totalSize = AppManageCache.cachedTotalSize
        viewRef.get()!!.onScanInstalledCompleted(appList, totalSize, true, usageStatsMap != null)

        // debug
        "AppManage========  onActivityCreated()   usageStatsMap:$usageStatsMap,  mAppList:$appList,  mTotalSize:$totalSize"
    }

    /**
     * Stores references, not copies, so later in-place edits to appList also show through the
     * cache.
     */
    fun saveToCache() {
        AppManageCache.cachedAppList = appList
        AppManageCache.cachedUsageStats = usageStatsMap
        AppManageCache.cachedTotalSize = totalSize
    }

    fun startScan() {
        isLoadingApps = true
        // The value 1 only starts the chain; loadInstalledApps ignores its argument.
        scanDisposable = io.reactivex.Observable.just(1)
            .map { loadInstalledApps(it) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // onNext
                if (viewRef == null || viewRef.get() == null || viewRef.get()!!.appManageActivity == null || viewRef.get()!!.appManageActivity.isFinishing)
                    // Results are dropped when the view or its activity is gone or finishing.
                    return@subscribe
                appList = it
                // Apps are sorted by install time when no usage stats were read, otherwise by last
                // use. An entry with isAd set then goes at index 1, after the first real app, so a
                // list of 3 apps becomes 4 entries.
                it?.also { list ->
                    if (usageStatsMap == null) {
                        Collections.sort(list, InstallTimeComparator.INSTANCE)
                    } else {
                        Collections.sort(list, LastUsedComparator.INSTANCE)
                    }
                    if (list.size > 0) {
                        val adInfo = AppInfo().apply { isAd = true }
                        list.add(1, adInfo)
                    }
                }
                viewRef.get()!!.onScanInstalledCompleted(appList, totalSize, true, usageStatsMap != null)
                isLoadingApps = false
            }, {
                // onError
                isLoadingApps = false
            }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
    }

    fun release() {
        // This stops delivery of a running scan; the AppChangeCommand subscription ends through
        // the view lifecycle instead.
        scanDisposable?.takeIf { !it.isDisposed }?.dispose()
    }

    /**
     * Runs on the IO thread. The entries kept are the non-system AppInfo objects returned by
     * AppInstallReceiver.getAllAppInfos, with their selected and notified flags reset.
     */
    fun loadInstalledApps(integer: Int?): MutableList<AppInfo>? {
        /* App信息*/
        val appInfos = if (AppInstallReceiver.getAllAppInfos() == null) {
            null
        } else {
            mutableListOf<AppInfo>().apply {
                AppInstallReceiver.getAllAppInfos()?.forEach {
                    if(!it.isSys){
                        it.isSelected = false
                        it.isNotified = false
                        add(it)
                    }
                }
            }
        }
        if (appInfos != null && !appInfos.isEmpty()) {
            try {
                val pm = context.packageManager
                /* 更新增加App大小的数据 */
                for (info in appInfos) {
                    // Each app's size is added to totalSize. lastTimeUsed is copied only when the
                    // package has a usage entry; otherwise it keeps its earlier value.
                    updateAppSizeInfo(pm, info)
                    /* 补充上次使用时间 */
                    usageStatsMap?.takeIf { it.containsKey(info.packageName) }?.also { it[info.packageName]?.let { info.lastTimeUsed = it } }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        // A null or empty result becomes an empty list, so this method never returns null.
        return if (CommonUtils.isEmptyCollection(appInfos)) ArrayList() else appInfos
    }

    /* 低版本通过反射调用隐藏的 getPackageSizeInfo，大小在回调中更新 */
    private fun requestPackageSize(appInfo: AppInfo): Long {
        try {
            // getPackageSizeInfo is a hidden PackageManager method reached by reflection. Its
            // result arrives later through the observer, so this method always returns 0.
            val getPackageSizeInfoType = PackageManager::class.java.getMethod(
                    "getPackageSizeInfo", String::class.java,
                    IPackageStatsObserver::class.java)
            getPackageSizeInfoType.invoke(context.packageManager, appInfo.packageName, PackageSizeObserver(appInfo))
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (abstractMethod: AbstractMethodError) {
            abstractMethod.printStackTrace()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return 0L
    }

    /**
     * Receives the size callback and posts it to the main handler, so the totalSize update and the
     * view call both run on the main thread.
     */
    inner class PackageSizeObserver(val appInfo: AppInfo) : IPackageStatsObserver.Stub() {
        private inner class SizeUpdateTask constructor(private val size: Long) : Runnable {
            override fun run() {
                synchronized(this@InstalledAppsPresenter) { totalSize += size }
                appInfo.size = size
                val view = viewRef.get()
                view?.updateAppSize(appInfo, totalSize)
            }
        }

        override fun onGetStatsCompleted(stats: PackageStats?, succeeded: Boolean) {
            // Size counts cache, data and code bytes; for example, 2 MB of cache, 10 MB of data
            // and 30 MB of code give 42 MB.
            val size = stats!!.cacheSize + stats.dataSize + stats.codeSize
            mainHandler.post(SizeUpdateTask(size))
        }
    }

    /* 计算app大小，返回字节 */
    private fun computeStorageBytes(appInfo: AppInfo, uid: Int): Long {
        var storageSize = 0L
        // From Android O the size is read synchronously through StorageStatsManager for the first
        // listed volume. Earlier releases start the async request and return 0 here, and the real
        // size arrives through PackageSizeObserver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val ctx = HandlerHelper.getInstance().context
            val storageStatsManager = ctx.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            val storageManager = ctx.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val storageVolumes = storageManager.storageVolumes
            if (storageVolumes.size > 0) {
                val uuid = storageVolumes[0].uuid
                // A null volume UUID means primary internal storage, which
                // StorageManager.UUID_DEFAULT names; any other value is parsed as a UUID.
                val uuidType = if (uuid == null) StorageManager.UUID_DEFAULT else UUID.fromString(uuid)
                val storageStats = storageStatsManager.queryStatsForUid(uuidType, uid)
                storageSize = storageStats.cacheBytes + storageStats.dataBytes + storageStats.appBytes
            }
        } else {
            requestPackageSize(appInfo)
        }
        return storageSize
    }

    /* 更新AppInfo的大小和发布时间 */
    private fun updateAppSizeInfo(pm: PackageManager, appInfo: AppInfo?) {
        if (appInfo == null) {
            return
        }
        // A package that is no longer installed makes getPackageInfo throw NameNotFoundException,
        // which is caught and leaves the entry unchanged.
        try {
            val pi = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_META_DATA) ?: return

            /* 首次发布-首次安装时间 */
            appInfo.firstInstallTime = pi.firstInstallTime
            val appBasicInfo = pi.applicationInfo ?: return
            val size = computeStorageBytes(appInfo, appBasicInfo.uid)
            // Locked because this runs on the IO thread during a scan and on the main thread from
            // onAppChanged.
            synchronized(this) { totalSize += size }
            appInfo.size = size
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取应用程序一段时间内的打开次数，反射方法
     */
    private fun readLaunchCount(usageStats: UsageStats): Long {
        var appLaunchCount = 0L
        try {
            // mLaunchCount is read from UsageStats by reflection; if the read fails for any
            // reason, the count is 0.
            val field = usageStats.javaClass.getDeclaredField("mLaunchCount")
            appLaunchCount = field.get(usageStats).toString().toLong()
        } catch (nse: NoSuchFieldException) {
            nse.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appLaunchCount
    }
}
