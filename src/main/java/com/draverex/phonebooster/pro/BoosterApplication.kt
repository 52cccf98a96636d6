/*
 * Starts up every process of the app: attachBaseContext prepares storage, logging, prefs, locale,
 * the process name and per-process WebView data directories before MultiDex and crash reporting.
 * onCreate then checks whether the process name equals the package name. The main process sets up
 * prefs, the database, the ad SDK, lifecycle tracking, analytics, modules, broadcast receivers and
 * a package listener, and chains delayed Bolts tasks. Other processes only schedule the keep-live
 * service, install the watchdog callback and run the modules. Companion fields such as
 * screenOrientation, wasInBackground and the report bitmasks are shared state that the lifecycle
 * callbacks, the package listener and the two daily report methods read and write.
 */
package com.draverex.phonebooster.pro

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex

import bolts.Task
import io.reactivex.plugins.RxJavaPlugins
import ads.sdk.core.AdSwitch
import com.android.pelrivik.ad.getComponentIndex
import com.android.pelrivik.ad.initAdSdk
import com.android.pelrivik.ad.startAdPreload
import com.android.pelrivik.ad.stopAdPreload
import com.android.skyunion.component.ComponentProvider
import com.android.skyunion.statistics.CustomACRACrashSend
import com.android.skyunion.statistics.DebugLogger
import com.android.skyunion.statistics.EventQueue
import com.android.skyunion.statistics.EventTracker
import com.android.pelrivik.statistics.event.SessionEvent
import com.draverex.phonebooster.pro.auth.AuthConfig
import com.draverex.phonebooster.pro.auth.AuthManager
import com.draverex.phonebooster.pro.data.local.helper.DaoManager
import com.draverex.phonebooster.pro.kaspersky.AppVirusNoticeActivity
import com.draverex.phonebooster.pro.metrics.empty.EmptyHolder
import com.draverex.phonebooster.pro.metrics.tracking.AppSettings
import com.draverex.phonebooster.pro.notification.receiver.BatteryListener
import com.draverex.phonebooster.pro.notification.receiver.PackageChangeMonitor
import com.draverex.phonebooster.pro.notification.receiver.PackageFilter
import com.draverex.phonebooster.pro.notification.receiver.PackageListener
import com.draverex.phonebooster.pro.notification.receiver.TimeTickerReceiver
import com.draverex.phonebooster.pro.notification.service.InstallService
import com.draverex.phonebooster.pro.notification.service.TimeTickerService
import com.draverex.phonebooster.pro.notification.service.UnInstallService
import com.draverex.phonebooster.pro.notification.ui.AppInstallActivity
import com.draverex.phonebooster.pro.notification.ui.AppUninstallActivity
import com.draverex.phonebooster.pro.notification.ui.BatteryChargeNotifyActivity
import com.draverex.phonebooster.pro.notification.ui.LocalNotificationActivity
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationCleanActivity
import com.draverex.phonebooster.pro.provider.PresetAppNames
import com.draverex.phonebooster.pro.provider.PowerInfoProvider
import com.draverex.phonebooster.pro.provider.PowerSaveFeature
import com.draverex.phonebooster.pro.provider.SyncProvider
import com.draverex.phonebooster.pro.receiver.ScreenOnReceiver
import com.draverex.phonebooster.pro.service.KeepLiveService
import com.draverex.phonebooster.pro.ui.cleanreport.NewUseReportActivity
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.util.Analytics
import com.draverex.phonebooster.pro.util.ConfigHelper
import com.draverex.phonebooster.pro.util.IntStringPair
import com.draverex.phonebooster.pro.util.RemoteConfigUpdater
import com.draverex.phonebooster.pro.util.ReportTimer
import com.draverex.phonebooster.pro.util.ScanNotifyManager
import com.draverex.phonebooster.pro.util.UserPropertyHelper
import com.atn.smart.cleanmaster.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvitia.libs.statistics.StatisticsAgent
import com.pelrivik.android.base.ActivityStack
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.language.LanguageUtils
import com.pelrivik.android.base.report.state.ReportState
import com.pelrivik.android.base.service.ServiceHelper
import com.pelrivik.android.base.service.WatchDogService
import com.pelrivik.android.base.utils.AppLifecycleTracker
import com.pelrivik.android.base.utils.ChannelUtils
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.L
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.compat.NougatCompat
import ad.util.CommonUtils
import lib.stats.sdk.core.config.StatsConfig
import lib.stats.sdk.core.server.ServerConfig
import lib.stats.storage.StoragePath
import lib.stats.storage.StorageProvider

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.util.Calendar
import java.util.Locale

import org.acra.ACRA
import org.acra.annotation.AcraCore

/**
 * Crash reports go through CustomACRACrashSend, and ACRA reads build values from BuildConfig. The
 * annotation only takes effect once ACRA.init runs at the end of attachBaseContext.
 */
@AcraCore(
    reportSenderFactoryClasses = [CustomACRACrashSend::class],
    buildConfigClass = BuildConfig::class
)
/**
 * Android creates one instance per process. The companion fields below are therefore per process
 * too, so values set in the main process are not visible in secondary processes.
 */
class BoosterApplication : BaseApplication() {

    /**
     * Wall-clock time of the last keep-alive start made by keepAliveIfNeeded. Because it starts at
     * 0, the first call on a matching ROM always passes the interval check.
     */
    private var lastTickTime = 0L

    companion object {
        /**
         * Set to true at the start of onCreate, in every process.
         */
        @JvmField
        var appCreated = false
        @JvmField
        var isAppStarted = false
        /** 当前页面是否处于前台 (由生命周期回调维护) */
        @JvmField
        var isInForeground = false
        /**
         * Set by onAppBackground and read by onAppForeground, so ad preload is restarted only
         * after the app has been in the background at least once.
         */
        @JvmField
        var wasInBackground = false
        @JvmField
        var sessionCount: Int = 0
        /**
         * Registration time cached from UserCache, where -1 means not loaded yet. If UserCache
         * returns -1, the next report call fetches it again.
         */
        private var firstLaunchTime: Long = -1
        /**
         * In-memory copy of the KEY_REPORT_REG_TIME day bitmask; -1 means it has not been read
         * from SharedPrefs yet.
         */
        private var reportRegBits: Long = -1
        /**
         * Same as reportRegBits, but for the KEY_REPORT_ACT_REG_TIME bitmask used by
         * reportUserAct.
         */
        private var reportActRegBits: Long = -1
        /**
         * Last known orientation, written in onCreate and onConfigurationChanged. The package
         * install and removal handlers act only while it is portrait.
         */
        @JvmField
        var screenOrientation: Int = Configuration.ORIENTATION_PORTRAIT
        /**
         * Assigned in onCreate, so getInstance returns null to anything that runs earlier, such as
         * code called during attachBaseContext.
         */
        private var instance: BoosterApplication? = null
        /**
         * Name of the current process, filled in attachBaseContext. onCreate compares it with
         * packageName to choose the main-process branch.
         */
        @JvmField
        var processCmdline: String = ""
        /**
         * Name of the activity seen when the app last went to the background, updated only when
         * that activity was non-null. onAppForeground compares the returning activity's name
         * against it.
         */
        @JvmField
        var lastActivityName: String? = null
        /**
         * Counts every call to updateFirstStartFlag, whether it comes from initStartupComponents
         * or from handleFirstStart.
         */
        @JvmField
        var firstStartCount: Int = 0
        /**
         * Becomes true as soon as a first start is seen. It returns to false only when a non-first
         * start is reported after at least two earlier calls.
         */
        @JvmField
        var firstStartHandled: Boolean = false

        /**
         * Configures the statistics server and initializes StatisticsAgent with the device
         * language and the channel. Only after that does it set EventQueue.ready, so the flag is
         * never raised before the agent exists. It runs from initStartupComponents on later starts
         * and from handleFirstStart on the first start.
         */
        @JvmStatic
        private fun initAnalytics(context: Context?) {
            if (!TextUtils.isEmpty("203.0.113.10")) {
                ServerConfig.setServer("", "203.0.113.10")
            }
            if (!TextUtils.isEmpty("203.0.113.10")) {
                ServerConfig.setServer("", "203.0.113.10")
            }
            val language = LanguageUtils.getLanguage()
            val channel = ChannelUtils.getChannel()
            StatisticsAgent.getInstance().init(
                context,
                "",
                "",
                language,
                channel,
                "19102802021"
            )
            EventQueue.ready = true
        }

        /**
         * Traced with three calls passing true, false, false: the first sets the flag to true
         * (count becomes 1). The second leaves it alone because the count is 1 (count becomes 2).
         * The third sets it to false because the count has reached 2. The resulting flag values
         * are true, true, false.
         */
        @JvmStatic
        private fun updateFirstStartFlag(isFirstStart: Boolean) {
            if (isFirstStart) {
                firstStartHandled = isFirstStart
            } else if (firstStartCount >= 2) {
                firstStartHandled = isFirstStart
            }
            firstStartCount++
        }

        /**
         * Reads the same KEY_IS_APP_FIRST_START flag as initStartupComponents. On a first start
         * that method skips analytics, so this method is the one that initializes analytics,
         * clears the flag and tracks the first-open event. Each call also advances
         * firstStartCount.
         */
        @JvmStatic
        fun handleFirstStart(context: Context?) {
            val isFirstStart = SharedPrefs.getInstance().getBoolean("KEY_IS_APP_FIRST_START", true)
            updateFirstStartFlag(isFirstStart)
            if (isFirstStart) {
                // The flag is cleared before anything else, so a repeated call sees false and
                // neither re-initializes analytics nor tracks KB_First_Openapp a second time.
                SharedPrefs.getInstance().putBoolean("KEY_IS_APP_FIRST_START", false)
                initAnalytics(context)
                ReportState.analyticsStarted = true
                EventTracker.trackEvent("KB_First_Openapp")
            }
        }

        /** StartupTask's step, 5 s after start on the UI thread of the main process. */
        @JvmStatic
        fun runDeferredInit(application: BoosterApplication) {
            // keepAliveIfNeeded itself restricts the work to OPPO or Vivo ROMs and to calls made
            // after its interval has elapsed.
            application.keepAliveIfNeeded()
        }

        @JvmStatic
        fun getInstance(): BoosterApplication? {
            return instance
        }

        /**
         * Logs one live-report event per day during the first two weeks after registration;
         * the days already reported are kept as bits in KEY_REPORT_REG_TIME.
         */
        @JvmStatic
        fun reportUserLive(context: Context) {
            val afRegTime: Long
            var afRegDate: Int
            var currentTime: Long
            var day: Int
            var oldTime: Long
            var time: Long
            // The registration time is loaded once per process and then reused by both report
            // methods.
            if (firstLaunchTime == -1L) {
                firstLaunchTime = UserCache.getRegisterTime()
            }
            val tempCalendar = Calendar.getInstance()
            tempCalendar.setTimeInMillis(firstLaunchTime)
            // Calendar field 5 is DAY_OF_MONTH, so this is the registration's day of the month in
            // the default time zone.
            val regTimeDate = tempCalendar[5]
            val regTimeMilliSecs = firstLaunchTime
            // A registration time of -1 is treated as unknown, and nothing is reported.
            if (regTimeMilliSecs != -1L) {
                currentTime = System.currentTimeMillis()
                val logDate = currentTime - regTimeMilliSecs
                // 1209599999 ms is 14 days (14 × 86,400,000 = 1,209,600,000) minus one, so only
                // the first 14 days count. A negative difference, from a clock set earlier than
                // the registration time, is excluded as well.
                if (logDate in 0..1209599999) {
                    oldTime = reportRegBits
                    if (oldTime == -1L) {
                        // A missing key reads as 0, meaning no day has been reported yet.
                        oldTime = SharedPrefs.getInstance().getLong("KEY_REPORT_REG_TIME", 0L)
                        reportRegBits = oldTime
                    }
                    // KEY_FIRST_REPORT_DATE stores the day of the month of the first report and is
                    // shared with reportUserAct. Whichever method runs first writes it; 0 means it
                    // has not been written yet.
                    day = SharedPrefs.getInstance().getInt("KEY_FIRST_REPORT_DATE", 0)
                    if (day == 0) {
                        day = Calendar.getInstance()[5]
                        SharedPrefs.getInstance().putInt("KEY_FIRST_REPORT_DATE", day)
                    }
                    time = currentTime - regTimeMilliSecs
                    // Whole days since registration, which is 0 to 13 inside the window. For
                    // example, 3.5 days gives 3.
                    time /= 86400000
                    afRegTime = time.toInt().toLong()
                    val afRegDate2 = day
                    // Compares the stored first-report day of month with the registration day of
                    // month. Example: registered on the 10th, first report stored as 12, 3 days
                    // elapsed. Then 12 - 10 = 2, which is at most 3, so the report goes out. A
                    // month change can make the left side negative, and a negative value always
                    // passes.
                    if (afRegDate2 - regTimeDate <= afRegTime) {
                        // Day index 3 becomes bit value 8. A set bit means that day was already
                        // logged, so each day index is logged at most once, even across restarts.
                        val afRegTime22 = 1L shl afRegTime.toInt()
                        if (0.toLong() == (oldTime and afRegTime22)) {
                            // The bit is saved to prefs before the event is logged.
                            reportRegBits = oldTime or afRegTime22
                            SharedPrefs.getInstance().putLong("KEY_REPORT_REG_TIME", reportRegBits)
                            val bundle = Bundle()
                            afRegDate = day
                            // action_key joins the SDK level, SyncProvider.syncState and
                            // AuthManager.status with underscores.
                            bundle.putString(
                                "action_key",
                                "" + Build.VERSION.SDK_INT + "_" + SyncProvider.syncState + "_" + AuthManager.status
                            )
                            // The event name is UserLiveReport2_<day index>_<first-report day of
                            // month>_<language>, for example UserLiveReport2_3_12_<language>. The
                            // middle number is the stored first-report date, not today's date.
                            FirebaseAnalytics.getInstance(context)
                                .logEvent(
                                    String.format(
                                        Locale.US,
                                        "UserLiveReport2_%d_%d_%s",
                                        afRegTime,
                                        afRegDate,
                                        LanguageUtils.getLanguage()
                                    ), bundle
                                )
                        }
                    }
                }
            }
        }

        /**
         * Logs one activity-report event per day during the first two weeks after registration;
         * the days already reported are kept as bits in KEY_REPORT_ACT_REG_TIME.
         */
        @JvmStatic
        fun reportUserAct(context: Context) {
            var currentTime: Long
            val afRegTime: Long
            var afRegDate: Int
            var day: Int
            var time: Long
            if (firstLaunchTime == -1L) {
                firstLaunchTime = UserCache.getRegisterTime()
            }
            val tempCalendar = Calendar.getInstance()
            tempCalendar.setTimeInMillis(firstLaunchTime)
            val regTimeDate = tempCalendar[5]
            val regTimeMilliSecs = firstLaunchTime
            if (regTimeMilliSecs != -1L) {
                currentTime = System.currentTimeMillis()
                val logDate = currentTime - regTimeMilliSecs
                if (logDate in 0..1209599999) {
                    // Loaded lazily like reportRegBits. Unlike reportUserLive, this method reads
                    // and updates the companion field directly rather than a local copy.
                    val oldTime = reportActRegBits
                    if (oldTime == -1L) {
                        reportActRegBits = SharedPrefs.getInstance().getLong("KEY_REPORT_ACT_REG_TIME", 0L)
                    }
                    // This is the same shared date key as in reportUserLive, so both event kinds
                    // carry the same middle number.
                    day = SharedPrefs.getInstance().getInt("KEY_FIRST_REPORT_DATE", 0)
                    if (day == 0) {
                        day = Calendar.getInstance()[5]
                        SharedPrefs.getInstance().putInt("KEY_FIRST_REPORT_DATE", day)
                    }
                    time = currentTime - regTimeMilliSecs
                    time /= 86400000
                    afRegTime = time.toInt().toLong()
                    val afRegDate2 = day
                    if (afRegDate2 - regTimeDate <= afRegTime) {
                        val afRegTime22 = 1L shl afRegTime.toInt()
                        // Same per-day bit test as reportUserLive. This method is called from
                        // onAppForeground on every return to the foreground, but it logs at most
                        // once per day index.
                        if (0.toLong() == (reportActRegBits and afRegTime22)) {
                            reportActRegBits = reportActRegBits or afRegTime22
                            SharedPrefs.getInstance().putLong(
                                "KEY_REPORT_ACT_REG_TIME", reportActRegBits
                            )
                            val bundle: Bundle? = null
                            afRegDate = day
                            // The event is logged without a parameter bundle, under the name
                            // UserActReport_<day index>_<first-report day of month>_<language>.
                            FirebaseAnalytics.getInstance(context)
                                .logEvent(
                                    String.format(
                                        Locale.US,
                                        "UserActReport_%d_%d_%s",
                                        afRegTime,
                                        afRegDate,
                                        LanguageUtils.getLanguage()
                                    ), bundle
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * Updated on every background transition, even when the activity passed in is null.
     */
    var currentActivityName: String? = null
    /**
     * Holds a WebView setup failure from attachBaseContext until reportWebViewError logs and
     * clears it in the main-process branch of onCreate.
     */
    private var pendingWebViewError: IntStringPair? = null

    override fun attachBaseContext(base: Context) {
        // Storage, logging and prefs are set up on the raw base context. The application's own
        // context cannot be used until super.attachBaseContext has returned.
        StoragePath.setProvider(StorageProvider())
        StorageProvider.init(base, null)
        L.init()
        if (Build.VERSION.SDK_INT >= 24) {
            NougatCompat.apply()
        }
        SharedPrefs.getInstance().init(base)
        try {
            // A failed locale refresh is swallowed, so startup continues without it.
            LanguageUtils.refreshLocale()
        } catch (e2: Exception) {
        }
        // The base context is wrapped by LanguageUtils.attachLanguage, so every component's
        // resources use the locale it applies.
        super.attachBaseContext(LanguageUtils.attachLanguage(base))
        var cmd: String
        try {
            // /proc/self/cmdline holds the process name followed by NUL bytes.
            val inputStream = File("/proc/self/cmdline")
            val fileReader = FileReader(inputStream)
            val bufferedReader = BufferedReader(fileReader)
            // The trim predicate strips every character up to and including a space, which also
            // removes those trailing NULs. An empty file yields a null line, which throws and
            // falls back to the empty string.
            cmd = bufferedReader.use { it.readLine() }.trim({ it <= ' ' })
        } catch (e: Exception) {
            e.printStackTrace()
            cmd = ""
        }

        // The framework's process name where it has one (API 28+): /proc/self/cmdline is the
        // process name only on a device, not in a JVM host such as Robolectric.
        processCmdline = if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() ?: cmd else cmd
        // Collects a setDataDirectorySuffix failure with a code: 1 for the watch process, 2 for
        // any other secondary process.
        var webviewException: IntStringPair? = null
        // Since API 28, processes of one app cannot share a WebView data directory. Each secondary
        // process must set its own suffix before any WebView is used in it, and the call throws if
        // WebView was already used there.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = Application.getProcessName()
            android.os.Process.myPid()
            // The main process keeps the default directory; every other process uses its own name
            // as the suffix.
            if (packageName != processName) {
                // Each secondary process needs its own WebView data directory
                if ("com.draverex.phonebooster.pro:watch" == processName) {
                    try {
                        WebView.setDataDirectorySuffix(
                            if (CommonUtils.isEmpty2(processName)) "CleanerMaster:watch" else processName
                        )
                    } catch (th4: Throwable) {
                        webviewException = IntStringPair(1, L.getExceptionLog(th4))
                        th4.printStackTrace()
                    }
                } else {
                    try {
                        WebView.setDataDirectorySuffix(
                            if (CommonUtils.isEmpty2(processName)) "CleanerMaster:resident" else processName
                        )
                    } catch (th3: Throwable) {
                        webviewException = IntStringPair(2, L.getExceptionLog(th3))
                        th3.printStackTrace()
                    }
                }
            } else {
                // Main process: recreate the WebView lock file when another process still holds it
                try {
                    // This is the lock file in WebView's default data directory under the app's
                    // data dir.
                    val file = File(dataDir.absolutePath + "/app_webview/webview_data.lock")
                    if (file.exists()) {
                        try {
                            RandomAccessFile(file, "rw").use { raf ->
                                val lock: FileLock? = raf.channel.tryLock()
                                if (lock != null) {
                                    lock.close()
                                } else {
                                    // If another process holds the lock, the file is deleted and
                                    // recreated only when the delete succeeded, so the main
                                    // process ends up with a fresh, unlocked file.
                                    val deleted = file.delete()
                                    try {
                                        if (deleted && !file.exists()) {
                                            file.createNewFile()
                                        }
                                    } catch (e7: Throwable) {
                                        e7.printStackTrace()
                                    }
                                }
                            }
                        } catch (e1: Throwable) {
                            // If opening or locking throws, the failure is logged with tag 1 and
                            // the file is deleted and recreated the same way. Failures during that
                            // cleanup are logged with tag 2, and anything escaping the outer block
                            // with tag 3.
                            DebugLogger.logThrottled(
                                6, "BoosterApplication",
                                "initWebView-tryLockOrRecreateFile1:" + L.getExceptionLog(e1)
                            )
                            e1.printStackTrace()
                            try {
                                val deleted = if (file.exists()) file.delete() else false
                                try {
                                    if (deleted && !file.exists()) {
                                        file.createNewFile()
                                    }
                                } catch (e3: Throwable) {
                                    e3.printStackTrace()
                                }
                            } catch (e2: Throwable) {
                                DebugLogger.logThrottled(
                                    6, "BoosterApplication",
                                    "initWebView-tryLockOrRecreateFile2:" + L.getExceptionLog(e2)
                                )
                            }
                        }
                    }
                } catch (e: Throwable) {
                    DebugLogger.logThrottled(
                        6, "BoosterApplication",
                        "initWebView-tryLockOrRecreateFile3:" + L.getExceptionLog(e)
                    )
                }
            }
        }
        // Kept on the instance for reportWebViewError, which runs only in the main-process branch
        // of onCreate.
        this.pendingWebViewError = webviewException
        try {
            // MultiDex is installed after super.attachBaseContext because it needs the attached
            // context, and before classes from secondary dex files are loaded. Failures are only
            // printed.
            MultiDex.install(this)
        } catch (th6: Throwable) {
            th6.printStackTrace()
        }
        try {
            // ACRA starts last, so a crash in any of the earlier steps is not sent by its report
            // sender.
            ACRA.init(this)
        } catch (e8: Throwable) {
            e8.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appCreated = true
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        BaseApp.getInstance().init(this)

        // Runs in every process, 3 s after onCreate, on the UI thread.
        Task.delay(3 * 1000L).continueWith(LaunchTask(this), Task.UI_THREAD_EXECUTOR, null)

        // Only the main process's name equals the package name; secondary processes carry a ":"
        // suffix after it.
        if (processCmdline.equals(packageName)) {
            try {
                // StartupTask is scheduled first, so it still fires 5 s later even if a later step
                // in this try block throws.
                Task.delay(5 * 1000L).continueWith(StartupTask(this), Task.UI_THREAD_EXECUTOR, null)

                SharedPrefs.initDefault(this)
                try {
                    // A "config" value that cannot be read as a string is removed along with
                    // config_time, so the two keys are always cleared together.
                    SharedPrefs.getInstance().getString("config")
                } catch (e: Exception) {
                    SharedPrefs.getInstance().remove("config")
                    SharedPrefs.getInstance().remove("config_time")
                }
                DaoManager.getInstance().init(applicationContext)
                // 初始化广告SDK
                initAdSdk(this, R.mipmap.ic_booster_launcher, getString(R.string.app_name_booster))
                // Tracks foreground and background transitions for the whole process, including ad
                // preload, session events and the daily activity report.
                registerLifecycleCallbacks()

                // Decides whether analytics starts now or waits for handleFirstStart, and hands
                // the ignored-activity list to EventQueue.
                initStartupComponents()
                ComponentProvider.getInstance().setPowerSaveFeature(PowerSaveFeature())
                ComponentProvider.getInstance().setPowerInfoProvider(PowerInfoProvider())

                // createModules runs for every preset module class before any of them receives
                // startModules.
                createModules(this)

                startModules(this)
                val first = SharedPrefs.getInstance().getBoolean("active_first", true)
                // "active_first" defaults to true, so only the very first main-process launch
                // records the push check time and active_day_time. active_day_time is stored in
                // seconds.
                if (first) {
                    SharedPrefs.getInstance().putBoolean("active_first", false)
                    // 设置第一次打开时间
                    AppSettings.updateLastPushCheckTime()
                    SharedPrefs.getInstance().putLong("active_day_time", System.currentTimeMillis() / 1000)
                }

                // Seeds ScreenOnReceiver with the current screen state, since the app can launch
                // while the screen is already on.
                if (ImageLoader.isScreenOn(this)) {
                    ScreenOnReceiver.screenOn = true
                    ScreenOnReceiver.lastScreenOnTime = System.currentTimeMillis()
                }


                screenOrientation = resources.configuration.orientation
                // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered at
                // runtime. This receiver stays registered for the life of the process.
                val timeTick = IntentFilter(Intent.ACTION_TIME_TICK)
                applicationContext.registerReceiver(TimeTickerReceiver(), timeTick)

                val criticalContainers = EmptyHolder()
                BatteryListener(this).register(BatteryChangeListener(this, criticalContainers))

                // 注册系统广播接收器
                PackageChangeMonitor.getInstance().addListener(object : PackageListener() {
                    override fun onPackageAdded(pkgName: String, pkgInfo: PackageInfo?) {
                        // A new install is handled only when app analysis is enabled in
                        // AppSettings and the device is in portrait; the app's own package is
                        // skipped.
                        if (AppSettings.isAppAnalysisEnabled() // 配置文件中开启了应用分析
                            && screenOrientation == Configuration.ORIENTATION_PORTRAIT  // 处于竖屏状态
                        ) {
                            if (pkgName.equals(packageName)) return // 忽略自身
                            val service = Intent(this@BoosterApplication, InstallService::class.java)
                            if (pkgInfo != null) {
                                service.putExtra("install_pkg_info", pkgInfo)
                            }
                            // is_replace is always false here, because onPackageChanged does
                            // nothing.
                            service.putExtra("is_replace", false)
                            KeepLiveService.ServiceStarter(
                                this@BoosterApplication,
                                service
                            )
                        }
                    }

                    override fun onPackageRemoved(pkgName: String, pkgInfo: PackageInfo?) {
                        // Removals need only portrait, not the analysis setting. After starting
                        // UnInstallService, the removal time is stored in milliseconds as
                        // uninstall_cd_time.
                        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            val service =
                                Intent(this@BoosterApplication, UnInstallService::class.java)
                            if (!TextUtils.isEmpty(pkgName)) {
                                service.putExtra("pkgName", pkgName)
                            }
                            KeepLiveService.ServiceStarter(
                                this@BoosterApplication,
                                service
                            )

                            val time = System.currentTimeMillis()
                            SharedPrefs.getInstance().putLong("uninstall_cd_time", time)
                        }
                    }

                    override fun onPackageChanged(pkgName: String, pkgInfo: PackageInfo?) {
                        // 不处理
                    }
                }, AcceptAllPackageFilter.INSTANCE)

                // Sets the country, install-date and active-rate user properties, then logs any
                // WebView failure recorded in attachBaseContext.
                reportInstallInfo()
                reportWebViewError()

                val authManager = AuthConfig(this@BoosterApplication)
                // Mode 1 is set on the AuthConfig before it is handed to AuthManager.init.
                authManager.mode = 1
                AuthManager.init(authManager)
                // RxJava 2 otherwise passes errors it cannot deliver to the thread's
                // uncaught-exception handler, which ends the process. This routes them to
                // IgnoreErrorConsumer.INSTANCE instead.
                RxJavaPlugins.setErrorHandler(IgnoreErrorConsumer.INSTANCE)
                // Timed background and UI tasks; see scheduleDelayedTasks for their ordering.
                scheduleDelayedTasks()
            } catch (th: Throwable) {
                // Any throw skips every remaining step of the main-process setup and is only
                // printed, so the order of the steps above decides what still runs.
                th.printStackTrace()
            }
        } else {
            // In secondary processes, only the periodic keep-live service (period argument 60000),
            // the watchdog callback and the module hooks are set up. There is no ad, analytics or
            // receiver setup here.
            ServiceHelper.startPeriodic(
                applicationContext,
                KeepLiveService::class.java,
                60000
            )

            WatchDogService.callback = WatchDogCallback(this)
            createModules(this)
            startModules(this)
        }

    }

    /**
     * Each name in PresetAppNames.appClassNames is loaded by reflection and must be a
     * BaseApplication with a public no-arg constructor. A missing or failing class is printed and
     * skipped without stopping the rest. The application argument is ignored and this is passed
     * instead.
     */
    override fun createModules(application: Application?) {
        for (className in PresetAppNames.appClassNames) {
            try {
                val appClazz = Class.forName(className)
                val baseApplication: BaseApplication = appClazz.newInstance() as BaseApplication
                baseApplication.createModules(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Creates a new instance for each class, so a module's instance fields set during
     * createModules are not present on the object that receives startModules.
     */
    override fun startModules(application: Application?) {
        for (className in PresetAppNames.appClassNames) {
            try {
                val appClazz = Class.forName(className)
                val baseApplication: BaseApplication = appClazz.newInstance() as BaseApplication
                baseApplication.startModules(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initStartupComponents() {
        // Stops the stats library from starting by itself.
        StatsConfig.autoStart = false

        // Activities handed to EventQueue.init: the two notification screens always, plus five
        // more when the country config's push_report_launch_active parses to 1. A missing config
        // or an unparsable value counts as 0.
        val activityNames: ArrayList<String> = ArrayList()
        activityNames.add(NotificationCleanActivity::class.java.name)
        activityNames.add(LocalNotificationActivity::class.java.name)

        val configByCountry = ConfigHelper.getConfigByCountry()
        if (configByCountry != null) {
            val option = ConfigHelper.parseIntOrDefault(configByCountry.push_report_launch_active, 0)
            if (option == 1) {
                activityNames.add(NewUseReportActivity::class.java.name)
                activityNames.add(AppVirusNoticeActivity::class.java.name)
                activityNames.add(AppInstallActivity::class.java.name)
                activityNames.add(AppUninstallActivity::class.java.name)
                activityNames.add(BatteryChargeNotifyActivity::class.java.name)
            }
        }
        EventQueue.init(
            this,
            activityNames
        )
        // 首次启动判断 + 初始化分析
        val isFirstStart = SharedPrefs.getInstance().getBoolean("KEY_IS_APP_FIRST_START", true)
        updateFirstStartFlag(isFirstStart)

        // On a later start analytics begins right away. On the first start only the keep-live
        // service starts, and analytics waits for handleFirstStart, which also clears the flag.
        if (!isFirstStart) {
            initAnalytics(this)
            ReportState.analyticsStarted = true
        } else {
            startKeepLiveService()
        }
    }

    /**
     * Schedules the periodic start with 60000 and also starts the service at once. Errors are
     * printed and startup continues. It is reached both from initStartupComponents on a first
     * start and from continueStartup.
     */
    private fun startKeepLiveService() {
        try {
            ServiceHelper.startPeriodic(
                this.applicationContext,
                KeepLiveService::class.java,
                60000
            )
            ServiceHelper.start(KeepLiveService::class.java, "Application Start")
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Acts only on OPPO or Vivo ROMs, and only once TimeTickerReceiver.checkIntervalMillis has
     * passed since the last start. A second call sooner than that interval does nothing. The
     * service is started with the action "watch".
     */
    fun keepAliveIfNeeded() {
        if ((CommonUtils.isOppoRom() || CommonUtils.isVivoRom()) &&
            System.currentTimeMillis() - this.lastTickTime > TimeTickerReceiver.checkIntervalMillis
        ) {
            this.lastTickTime = System.currentTimeMillis()
            val intent = Intent(this, TimeTickerService::class.java)
            intent.action = "watch"
            KeepLiveService.ServiceStarter(this, intent)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The orientation is stored before the locale refresh, so it stays current even if the
        // refresh throws.
        screenOrientation = newConfig.orientation
        try {
            val context = applicationContext
            LanguageUtils.refreshLocale()
            LanguageUtils.attachLanguage(context)
            LanguageUtils.updateResources(context)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Sets three user properties: the SIM country, the first install date and Active_Rate. Each
     * set call has its own try, so one failure does not skip the next. A failing getPackageInfo
     * skips both install-based properties.
     */
    private fun reportInstallInfo() {
        var country: String? = null
        val tm =
            getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (tm != null) {
            // simCountryIso is empty when there is no SIM, and Country_Code is then left unset.
            country = tm.simCountryIso
        }
        if (!TextUtils.isEmpty(country)) {
            // 上报国家码

            try {
                Analytics.getInstance(BaseApp.getInstance().getContext())
                    .setUserProperty("Country_Code", country)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val pm = this.packageManager

        try {
            val packageInfo = pm.getPackageInfo(this.packageName, 0)
            // 第一个安装时间

            val installDate = CommonUtils.formatDate(packageInfo.firstInstallTime)

            try {
                Analytics.getInstance(BaseApp.getInstance().getContext())
                    .setUserProperty("First_Install_Date", installDate)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Active_Rate has the form "<active_rate_size>-<days since install>". For example, a
            // stored 5 and 12 days since install gives "5-12".
            val activeDay =
                SharedPrefs.getInstance().getInt("active_rate_size", 0)
                    .toString() + "-" + CommonUtils.daysBetween(
                    packageInfo.firstInstallTime, System.currentTimeMillis()
                )

            try {
                Analytics.getInstance(BaseApp.getInstance().getContext()).setUserProperty("Active_Rate", activeDay)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs the stored failure once and then clears it, so a second call logs nothing.
     */
    private fun reportWebViewError() {
        val error = pendingWebViewError
        if (error != null) {
            DebugLogger.logThrottled(
                6, "BoosterApplication",
                "initWebView-" + error.code + ":" + error.text
            )
            pendingWebViewError = null
        }
    }

    /**
     * Has the shape of a Bolts continuation: it ignores the task, starts the keep-live service,
     * updates the remote config and returns null.
     */
    fun continueStartup(task: Task<*>?): Any? {
        startKeepLiveService()
        RemoteConfigUpdater.update()

        return null
    }


    /**
     * The tracker always ignores seven notification and report activities, unlike EventQueue,
     * whose list depends on the country config.
     */
    private fun registerLifecycleCallbacks() {

        val lifecycleManager = AppLifecycleTracker.getInstance(this)
        val activityNames: ArrayList<String> = ArrayList()
        activityNames.add(NotificationCleanActivity::class.java.name)
        activityNames.add(LocalNotificationActivity::class.java.name)
        activityNames.add(AppVirusNoticeActivity::class.java.name)
        activityNames.add(AppInstallActivity::class.java.name)
        activityNames.add(AppUninstallActivity::class.java.name)
        activityNames.add(NewUseReportActivity::class.java.name)
        activityNames.add(BatteryChargeNotifyActivity::class.java.name)
        lifecycleManager.setIgnoredActivities(activityNames)
        lifecycleManager.setCallback(object : AppLifecycleTracker.Callback {
            override fun onForegroundChanged(foreground: Boolean) {
                isInForeground = foreground
            }

            override fun onAppForeground(activity: Activity?, activityName: String?) {
                BaseApplication.appInForeground = true
                // Ad preload restarts only on a return from the background to an activity other
                // than MainActivity. It is given the MainActivity instance that ActivityStack
                // finds.
                if (wasInBackground && !activityName.equals(MainActivity::class.java.name)) {
                    startAdPreload(
                        ActivityStack.getInstance()
                            .find(MainActivity::class.java.name, activity)
                    )
                }
                SessionEvent.trackSession(1)
                // A missing background time defaults to now, which makes the difference about 0,
                // so the notify check is then cancelled as well.
                val backgroundTime =
                    SharedPrefs.getInstance().getLong(
                        "insertad_background_time",
                        System.currentTimeMillis()
                    )
                // Returning within 30 s of going to the background cancels the notify check that
                // onAppBackground scheduled.
                if (System.currentTimeMillis() - backgroundTime < 30 * 1000L) {
                    ScanNotifyManager.cancelNotifyCheck()
                }
                // When the app returns to the same activity it left, ReportTimer is updated with
                // -1 and -2.
                if (activityName == lastActivityName) {
                    ReportTimer.instance.update(-1, -2)
                }
                AdSwitch.getInstance().isEnabled()
                // The property refresh and reportUserAct are wrapped so that even an
                // OutOfMemoryError does not propagate out of the lifecycle callback.
                try {
                    UserPropertyHelper.refresh()
                    UserPropertyHelper.setProperty("Country_Code", "")
                    reportUserAct(this@BoosterApplication)
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            override fun onActivityChanged(activity: Activity?) {
            }

            override fun onAppBackground(activity: Activity?, activityName: String?) {
                BaseApplication.appInForeground = false
                wasInBackground = true
                SystemClock.elapsedRealtime()
                // The background time is stored and a notify check scheduled only when
                // getComponentIndex() is non-zero.
                if (getComponentIndex() != 0) {
                    // 插入广告上报：前台 -> 后台
                    SharedPrefs.getInstance().putLong(
                        "insertad_background_time",
                        System.currentTimeMillis()
                    )
                    ScanNotifyManager.scheduleNotifyCheck()
                }
                SessionEvent.trackSession(2)
                // 暂停/唤醒广告预加载
                AdSwitch.getInstance().setEnabled(true)
                // The ad switch is left enabled, and preloading stops until onAppForeground starts
                // it again.
                stopAdPreload()
                SharedPrefs.getInstance().putLong(
                    "InAppPushHelper_IN_BG_TIME",
                    System.currentTimeMillis()
                )
                // The activity is added to ActivityStack when its name is not listed there yet.
                // lastActivityName changes only for a non-null activity, while currentActivityName
                // is always updated.
                if (activity != null) {
                    if (!ActivityStack.getInstance().contains(
                            activityName
                        )
                    ) {
                        ActivityStack.getInstance().add(activity)
                    }
                    lastActivityName = activityName
                }
                currentActivityName = activityName
                if (!ActivityStack.getInstance().contains(
                        MainActivity::class.java.name
                    )
                ) {
                    ActivityStack.getInstance().add(activity)
                }

                try {
                    // Background-state work runs on a new thread; an OutOfMemoryError while
                    // creating that thread is swallowed.
                    Thread(BackgroundStateRunnable(activity, activityName)).start()
                } catch (e: OutOfMemoryError) {
                }
            }

        })
    }

    /**
     * ThreadPriorityTask starts at once on a background thread. HookInitTask runs 3 s later on the
     * UI thread, and InitTask follows it on the background executor, because continueWith runs
     * even when the previous task failed. InstallReceiverTask runs after 2 s, independent of that
     * chain, so it starts before HookInitTask.
     */
    private fun scheduleDelayedTasks() {
        Task.callInBackground(ThreadPriorityTask.INSTANCE)
        val hookTask = Task.delay(3 * 1000L).continueWith(
            HookInitTask(this),
            Task.UI_THREAD_EXECUTOR, null
        )
        val backgroundExecutor = Task.BACKGROUND_EXECUTOR
        hookTask.continueWith(
            InitTask(this),
            backgroundExecutor, null
        )
        Task.delay(2 * 1000L).continueWith(
            InstallReceiverTask(this),
            backgroundExecutor, null
        )

    }



}
