/*
 * Builds the daily usage report and triggers its notification. startUseReportActivity runs
 * loadAndShow on an IO coroutine; loadAndShow checks stats permissions and either rebuilds the
 * per-app list with buildReportList or falls back to initOtherData, which picks a random used
 * social app or loads usage and storage figures. All results live in the object's private fields,
 * which these calls share and other code reads through the getters, so the branch that ran last
 * decides which fields are set and which are null. Both paths are gated by the stored day of
 * month, so the work normally runs once a day.
 */
package com.draverex.phonebooster.pro.util

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.constants.Constants
import com.draverex.phonebooster.pro.data.CleanReportInfo
import com.draverex.phonebooster.pro.data.model.SocialAppInfo
import com.draverex.phonebooster.pro.metrics.tracking.PushStats
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.cleanreport.NewUseReportActivity
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.model.DataInfo
import com.pelrivik.android.base.utils.AsyncUtils
import ad.util.CommonUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UseReportHelper {

    private var socialApp: SocialAppInfo? = null

    private var useData: UsageStatsHelper.UseData? = null

    private var dataInfo: DataInfo? = FileSizeFormatter.getDataInfo()

    private var lastShownDay = 0

    private var reportList: ArrayList<CleanReportInfo>? = null

    private var dataEmpty = false

    private var totalUsageTime: Long = 0

    private var bitmapCache = ArrayList<Bitmap>()

    /**
     * Rebuilds reportList in place: each installed, non-system, non-whitelisted app other than
     * this one that was used since local midnight gets one entry with name, icon, formatted
     * foreground time and a last-used label. Its foreground time is also added to totalUsageTime,
     * which is reset first. Any exception from the usage query is swallowed and leaves the maps
     * empty, so the list ends up empty.
     */
    fun buildReportList(context: Context) {
        totalUsageTime = 0L
        val packageNameUseTimeMap = HashMap<String, Long>()
        val packageNameTimeMap = HashMap<String, Long>()
        if (reportList == null) {
            reportList = ArrayList()
        }
        reportList!!.clear()
        // Usage stats are read only above LOLLIPOP; on older devices both maps stay empty and no
        // entries are produced.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                val usageStatsManager =
                    context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager
                var statsLists: List<UsageStats?>? = null
                val cur = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                // Truncates the calendar to midnight today in local time; end is that midnight and
                // serves as the start of the query range.
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.MILLISECOND] = 0
                val end = calendar.timeInMillis
                CommonUtils.formatDateTimeSeconds(end)
                if (usageStatsManager != null) {
                    // Daily buckets may begin before midnight, which is why lastTimeUsed is
                    // checked against midnight below.
                    statsLists = usageStatsManager.queryUsageStats(
                        UsageStatsManager.INTERVAL_DAILY, end, cur
                    )
                }
                if (statsLists != null) {
                    for (s in statsLists) {
                        if (s!!.totalTimeInForeground > 0) {
                            // Drops packages last used before midnight, for example a bucket whose
                            // last use was 23:50 yesterday. When one package appears in several
                            // buckets, the later bucket overwrites both map values.
                            if (s.lastTimeUsed < end) {
                                continue
                            }
                            packageNameUseTimeMap[s.packageName] = s.lastTimeUsed
                            packageNameTimeMap[s.packageName] = s.totalTimeInForeground
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Holds candidate package names; if listing packages throws, whatever was collected before
        // the failure is kept.
        val allInstalledApps = ArrayList<String?>()
        val packageManager = context.packageManager
        try {
            val pkgAppsList = packageManager.getInstalledPackages(0)
            for (pkgInfo in pkgAppsList!!) {
                if (!WhiteList.getPackageNames().contains(pkgInfo!!.packageName)) {
                    if (pkgInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM == 0
                        && pkgInfo.packageName != BaseApp.getInstance().context.packageName
                    ) {
                        allInstalledApps.add(pkgInfo.packageName)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Collect usage stats
        for ((pkgName, value) in packageNameUseTimeMap) {
            // Only packages that passed the installed-app filter are reported; each lookup scans
            // the list linearly.
            if (allInstalledApps.contains(pkgName)) {
                var usageTime = packageNameTimeMap[pkgName]
                if (usageTime == null) {
                    usageTime = 0L
                }
                // Packages for which AppInstallReceiver returns no name are skipped entirely.
                val app = AppInstallReceiver.getAppName(pkgName)
                if (app != null) {
                    var description: String
                    var name: String
                    val pkgLastUseTime = value
                    val pkgUseTime: Long = usageTime
                    val calendar = Calendar.getInstance()
                    val current = Calendar.getInstance()
                    calendar.timeInMillis = pkgLastUseTime
                    current.timeInMillis = System.currentTimeMillis()
                    // True when the last use falls on today's calendar day; the midnight filter
                    // makes this normal, but it can be false if the date changes while the method
                    // runs, and then the generic used label is shown instead of a time.
                    val en = calendar.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                            && calendar.get(Calendar.DAY_OF_YEAR) == current.get(
                        Calendar.DAY_OF_YEAR
                    )
                    if (en) {
                        name = CommonUtils.formatDateWithPattern(pkgLastUseTime, "HH:mm")
                        try {
                            name = context.getString(
                                R.string.ApplicationReport_LastUsed
                            ) + name
                        } catch (e: Exception) {
                            // Fallback text used when the string resource cannot be read.
                            name = "Last used:$name"
                        }
                    } else {
                        name = "Recently used:"
                        try {
                            name = context.getString(R.string.ApplicationReport_Used)
                        } catch (e: Exception) {
                        }
                    }
                    description = name
                    totalUsageTime += pkgUseTime
                    val time: String
                    // Integer division truncates: 150000 ms gives 2 minutes, and 500 ms gives 0,
                    // which takes the seconds branch and shows 1 because anything under 1000 ms is
                    // shown as one second.
                    val min = pkgUseTime / 1000 / 60
                    time = if (min > 0) {
                        context.getString(R.string.WiFiSafety_min, min.toString())
                    } else {
                        context.getString(
                            R.string.Time_Seconds,
                            if (pkgUseTime < 1000) 1.toString() else (pkgUseTime / Constants.ONE_SECOND).toString()
                        )
                    }
                    val icon: Drawable? = AppInstallReceiver.getAppIcon(pkgName)
                    val cleanReportInfo = CleanReportInfo(
                        app, icon, time, description, pkgUseTime, 0
                    )
                    cleanReportInfo.setPackageName(pkgName)
                    reportList!!.add(cleanReportInfo)
                }
            }
        }
        // Lists with zero or one entry are left unsorted.
        if (reportList != null && reportList!!.size > 1) {
            reportList!!.sortWith(CleanReportTimeComparator())
        }
    }

    @JvmStatic
    fun recycleBitmaps() {
        try {
            if (bitmapCache.isNotEmpty()) {
                for (bitmap in bitmapCache) {
                    bitmap?.recycle()
                }
                bitmapCache.clear()
            }
        } catch (e: Throwable) {
        }
        useData = null
    }

    /**
     * Read-only views of the shared state; reportList1 and bitmapCache1 return the live lists
     * themselves, so changes made through them affect this object.
     */
    val lastShownDay1: Int
        get() = lastShownDay
    val dataEmpty1: Boolean
        get() = dataEmpty
    val totalUsageTime1: Long
        get() = totalUsageTime
    val reportList1: ArrayList<CleanReportInfo>?
        get() = reportList
    val bitmapCache1: ArrayList<Bitmap>
        get() = bitmapCache
    /**
     * Throws NullPointerException while dataInfo is cleared, which happens after a social app is
     * chosen or after setDataInfo.
     */
    fun getDataInfo(): DataInfo = dataInfo!!
    val socialApp1: SocialAppInfo?
        get() = socialApp
    /**
     * Multiplies the ratio of used to total by 100 and formats it with no fraction digits and
     * English symbols, so 45.6 becomes "46"; it throws if dataInfo is null.
     */
    val percentText1: String?
        get() = DecimalFormat(
            "###",
            DecimalFormatSymbols(Locale.ENGLISH)
        ).format(CommonHelper.ratio(dataInfo!!.used, dataInfo!!.total) * 100)
    fun getUseData(): UsageStatsHelper.UseData? = useData

    /**
     * Chooses what the report shows when no app list is used. Unless fromSocial is true, it
     * returns at once if it already ran on today's day of month; the comparison uses only the day
     * number, so the 5th of one month matches the 5th of the next. A found social app clears the
     * other report data; otherwise usage data and fresh storage info are loaded.
     */
    suspend fun initOtherData(context: Context, scope: CoroutineScope, fromSocial: Boolean) {
        val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

        if (!fromSocial && lastShownDay == Calendar.getInstance()[Calendar.DAY_OF_MONTH]) {
            return
        }
        lastShownDay = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        val infos = SocialAppListHelper.getInstance().getSocialAppList()
        val installedUsedSocialAppPackageNames =
            SocialAppListHelper.getInstance().getUsedPackageNames(infos)
        // Removes packages that are no longer installed, which requires the list from
        // getUsedPackageNames to support removal.
        val it = installedUsedSocialAppPackageNames.iterator()
        while (it.hasNext()) {
            val packageName = it.next()
            if (!AppInstallReceiver.isInstalled(packageName)) {
                it.remove()
            }
        }
        socialApp = if (installedUsedSocialAppPackageNames.isEmpty()) {
            null
        } else {
            // Picks one remaining package uniformly at random, with an index in the range 0 to
            // size minus 1.
            val index = Random().nextInt(installedUsedSocialAppPackageNames.size)
            SocialAppListHelper.getInstance().getSocialAppInfo(installedUsedSocialAppPackageNames[index])
        }
        val p = socialApp
        // With a social app chosen, every other data field is nulled so readers see only the
        // social app.
        if (p != null) {
            reportList = null
            useData = null
            dataInfo = null
            return
        }

        // Load usage data in the caller's scope
        val usageJob = scope.async {
            if (PermissionsHelper.hasUsageStatsPermission(context)) {
                UsageStatsHelper.getUseData(context)
            } else {
                UsageStatsHelper.UseData()
            }
        }
        usageJob.start()

        // Wait for the usage data
        useData = usageJob.await()
        dataInfo = FileSizeFormatter.getDataInfo()
        dataInfo!!.total
        reportList = null
    }

    fun setLastShownDay(day: Int) {
        lastShownDay = day
    }

    fun setDataEmpty(empty: Boolean) {
        dataEmpty = empty
    }

    // Always clears the value; the argument is not used
    fun setDataInfo(info: DataInfo?) {
        dataInfo = null
    }

    // Always clears the value; the argument is not used
    fun setSocialApp(app: SocialAppInfo?) {
        socialApp = null
    }

    // Always clears the value; the argument is not used
    fun setUseData(data: UsageStatsHelper.UseData?) {
        useData = null
    }

    /**
     * Only exceptions thrown while launching are caught, not those from loadAndShow, which runs
     * later; in that case the report activity is opened directly. FLAG_ACTIVITY_NEW_TASK is needed
     * because the context may not be an Activity.
     */
    fun startUseReportActivity(context: Context) {
        try {
            AsyncUtils.scope.launch(Dispatchers.IO) {
                loadAndShow(context, this)
            }
        } catch (e: Throwable) {
            try {
                val intent = Intent(context, NewUseReportActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e1: Exception) {
                e1.message
            }
        }
    }

    /**
     * Refreshes the report data on the calling dispatcher, then switches to the main thread to
     * record the day and post the notification.
     */
    private suspend fun loadAndShow(context: Context, scope: CoroutineScope) {
        val start = SystemClock.elapsedRealtime()
        // dataEmpty becomes true when no stats permission is missing, which selects the app-list
        // branch below.
        setDataEmpty(
            PermissionSettingsHelper
                .getMissingStatsPermissions(context).size == 0
        )
        var duration: Long
        if (dataEmpty1) {
            var needBuild = false
            val list = reportList1
            if (list != null) {
                list.isEmpty()
            }
            val existing = reportList1
            // A rebuild is wanted when the list is absent, empty or from another day, but the
            // inner check still requires a new day, so an empty list with today's day already
            // stored is not rebuilt.
            if (existing == null || existing.isEmpty()
                || lastShownDay1 != Calendar.getInstance()[Calendar.DAY_OF_MONTH]
            ) {
                needBuild = true
            }
            if (needBuild) {
                // Builds at most once per day of month.
                if (lastShownDay1 != Calendar.getInstance()[Calendar.DAY_OF_MONTH]) {
                    // The day is stored before building, so an empty or failed build is not
                    // retried the same day. The empty-list fallback passes fromSocial as true
                    // because initOtherData's own day check would otherwise return at once.
                    setLastShownDay(Calendar.getInstance()[Calendar.DAY_OF_MONTH])
                    buildReportList(context)
                    val rl = reportList1
                    if (rl != null && !rl.isEmpty()) {
                        // A non-empty app list wins, so the social app, usage data and storage
                        // info are cleared.
                        setSocialApp(null)
                        setUseData(null)
                        setDataInfo(null)
                    } else {
                        initOtherData(context, scope, true)
                    }
                }
            }
        } else {
            // Without stats permission only social or usage data is used, subject to
            // initOtherData's daily check.
            initOtherData(context, scope, false)
        }
        duration = SystemClock.elapsedRealtime() - start
        withContext(Dispatchers.Main) {
            // Proceeds only when screenOrientation equals 1 and the app is not blocked; otherwise
            // neither the day is stored nor anything posted.
            if (BoosterApplication.screenOrientation == 1 && !BaseApplication.isBlocked) {
                SharedPrefs.getInstance().putInt(
                    "FUNCTION_USE_REPORT_TODAY_SHOWED_DATE",
                    Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                )
                // With notification permission it logs the show, posts the notification and sends
                // the full report intent; without it only failure events are logged.
                if (PermissionsHelper.hasNotificationPermission(context)) {
                    PushStats.logPushShow("DailyReport")
                    NotificationPoster.post(0, context, null)
                    NewUseReportActivity.sendReportFullIntent(context)
                } else {
                    PushStats.defaultMode
                    EventTracker.trackEvent("notice_no_permission")
                    PushStats.logPushFail("DailyReport")
                }
            }
        }
    }
}
