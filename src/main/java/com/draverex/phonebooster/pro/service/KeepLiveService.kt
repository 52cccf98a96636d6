/*
 * Keeps a long-running Android service alive and uses it as a hub for the app's background work.
 * onCreate does its setup in a fixed order: it registers the broadcast receivers, subscribes to
 * event-bus streams, schedules alarms and jobs, unlocks safe-box files in a coroutine, checks the
 * notification collector service, and on API 26+ other than 27 starts itself as a foreground
 * service. onStartCommand then calls startForeground with the status notification, enables
 * WatchDogService and starts any intent that was wrapped under a "router" action. The companion
 * object holds state shared by all instances in the process: the registered alarm receiver, the
 * last battery percent and whether the foreground start has happened. onDestroy unregisters the
 * receivers and disposes the subscriptions.
 */
package com.draverex.phonebooster.pro.service

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.IBinder
import android.os.Process
import android.util.Log
import app.common.core.base.util.time.TimeUtils
import app.log.debug.LogUtils
import bolts.Task
import com.android.skyunion.statistics.DebugLogger
import com.draverex.android.battery.drawing.BatteryUtils
import com.draverex.phonebooster.pro.command.BatteryCommand
import com.draverex.phonebooster.pro.data.FunctionSwitchEvent
import com.draverex.phonebooster.pro.data.SafetyEvent
import com.draverex.phonebooster.pro.receiver.AlarmReceiver
import com.draverex.phonebooster.pro.receiver.BatteryReceiver
import com.draverex.phonebooster.pro.ui.vip.alarm.AutoJunkConfig
import com.draverex.phonebooster.pro.ui.vip.alarm.AutoSafeConfig
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.BoosterNotificationManager
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.SafeBoxFiles
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.language.LanguageUtils
import com.pelrivik.android.base.service.AbsWorkService
import com.pelrivik.android.base.service.WatchDogService
import com.pelrivik.android.base.utils.AsyncUtils
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.Calendar
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.launch

/**
 * The AbsWorkService hooks below report the work as always running and never ask the service to
 * stop. The real setup happens in onCreate and onStartCommand.
 */
class KeepLiveService : AbsWorkService() {
    /**
     * Guards the WatchDogService enable call in onStartCommand, so calls made on this instance
     * from several threads run one at a time.
     */
    private val lock = Any()
    /**
     * Holds the three event-bus subscriptions made in subscribeEvents. onDestroy disposes all of
     * them in a single call.
     */
    private val disposables = CompositeDisposable()
    /**
     * Each receiver field is filled by registerReceivers, and onDestroy unregisters only the
     * fields that are non-null. The download, banner and home receivers are assigned only after
     * registerReceiver returns, because the also block runs before the assignment.
     */
    private var batteryReceiver: BatteryReceiver? = null
    private var screenOnReceiver: com.draverex.phonebooster.pro.receiver.ScreenOnReceiver? = null
    private var downloadReceiver: SystemDownloadReceiver? = null
    private var bannerReceiver: com.draverex.phonebooster.pro.receiver.BannerNotificationReceiver? = null
    private var homeWatcherReceiver: com.draverex.phonebooster.pro.receiver.HomeWatcherReceiver? = null

    override fun onServiceKilled(intent: Intent?) { }
    override fun stopWork(intent: Intent?, flags: Int, startId: Int) {}
    override fun startWork(intent: Intent?, flags: Int, startId: Int) {}
    override fun shouldStopService(intent: Intent?, flags: Int, startId: Int): Boolean { return false }
    override fun isWorkRunning(intent: Intent?, flags: Int, startId: Int): Boolean { return true }

    override fun onBind(intent: Intent?, unused: Void?): IBinder? { return null }

    /**
     * attachBaseContext runs before onCreate, so the Firebase logger and SharedPrefs are ready
     * before onCreate reads any prefs. Every resource lookup in this service goes through the
     * context from LanguageUtils.wrapContext.
     */
    override fun attachBaseContext(base: Context) {
        // إعداد الإعدادات الأساسية
        DebugLogger.initFirebase(base)
        SharedPrefs.getInstance().init(base)
        // تغليف سياق اللغة (Language Wrapper)
        super.attachBaseContext(LanguageUtils.wrapContext(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        try {
            // Sets the BaseApp application only when none is set, so an existing instance is never
            // replaced. This happens before super.onCreate.
            if (BaseApp.getInstance().getApp() == null) {
                BaseApp.getInstance().setApp(application)
            }
            super.onCreate()
            
            // تعيين العلامات الأولية للمسح
            SharedPrefs.getInstance().putBoolean("is_need_scan", true)
            
            DebugLogger.logThrottled(Log.ERROR, "BoosterApplication", "KeepLiveService onCreate")
            
            // A throw in any step of this block skips the remaining steps in the block.
            // ensureCollectorRunning and the foreground start below still run.
            try {
                // 1️⃣ تسجيل الأجهزة المستقبلة (Receivers)
                registerReceivers() 
                
                // 2️⃣ الاشتراك في الأحداث (Events)
                subscribeEvents()
                
                // 3️⃣ تشغيل المهام الروتينية (Tasks)
                startTasks()

                // خروج الصور و الفيديوهات و الملفات المؤمنة
                AsyncUtils.scope.launch {
                    // Gathers paths from the three safe-box kinds and adds each kind only when its
                    // stored count is above zero. Every gathered path is then unlocked. The block
                    // is launched on AsyncUtils.scope, so onCreate does not wait for it.
                    val listPath = ArrayList<String>()

                    if (SharedPrefs.getInstance().getIntValue("count_safe_imgs") > 0) {
                        val p = SafeBoxFiles.getImages(ImageLoader.getRootPath() + File.separator + ".kb2ur1tyh1de")
                        if (p != null) {
                            listPath.addAll(p)
                        }
                    }

                    if (SharedPrefs.getInstance().getIntValue("count_safe_videos") > 0) {
                        val path = ImageLoader.getRootPath() + File.separator + ".kb2ur1tyh1de"
                        // For videos and files, the cached list is cleared before it is read again
                        // when it exists. Images skip this step.
                        if (SafeBoxFiles.getVideoList() != null) {
                            SafeBoxFiles.getVideoList()?.clear()
                        }
                        val p = SafeBoxFiles.getVideos(path)
                        p?.let {
                            listPath.addAll(it)
                        }
                    }

                    if (SharedPrefs.getInstance().getIntValue("count_safe_files") > 0) {
                        val path = ImageLoader.getRootPath() + File.separator + ".kb2ur1tyh1de"
                        if (SafeBoxFiles.getFileList() != null) {
                            SafeBoxFiles.getFileList()?.clear()
                        }
                        val p = SafeBoxFiles.getFiles(path)
                        p?.let {
                            listPath.addAll(it)
                        }
                    }

                    LogUtils.debug("safebox UNLOCK >> list.size = ${listPath.size}")

                    listPath.forEach {
                        SafeBoxFiles.unlock(it, "", applicationContext)
                    }
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }

            // Called whether or not the receiver and event setup above threw.
            ensureCollectorRunning()
            
            // 4️⃣ تشغيل الخدمة في الواجهة الأمامية (Foreground Service)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 27 the code only logs and foregroundStarted stays false. onStartCommand
                // excludes API 27 as well, so on that version startForeground in onStartCommand is
                // the only foreground call.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                    DebugLogger.logThrottled(Log.ERROR, "BoosterApplication", "KeepLiveService onCreate Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1")
                } else {
                    try {
                        startForegroundService(Intent(applicationContext, KeepLiveService::class.java))
                        // Set only after the call returns without throwing. Because the flag lives
                        // in the companion object, a later instance in the same process skips the
                        // retry in onStartCommand.
                        foregroundStarted = true
                        DebugLogger.logThrottled(Log.ERROR, "BoosterApplication", "KeepLiveService onCreate startForegroundService")
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        } catch (ex2: Throwable) {
            ex2.printStackTrace()
        }
    }

    /**
     * The two switch streams follow the same rule. If the event is enabled with restart, the alarm
     * is cancelled and then scheduled. If it is enabled without restart, the alarm is only
     * scheduled. If it is disabled, the alarm is cancelled. Battery commands are subscribed on the
     * io scheduler and passed to onBatteryCommand.
     */
    private fun subscribeEvents() {
        disposables.add(
            EventBus.getInstance().toFlowable(FunctionSwitchEvent::class.java)
                .subscribe(
                    { event ->
                        event?.let {
                            if (event.isEnabled()) {
                                if (event.isRestart()) {
                                    // This action string is the same as the SharedPrefs key read
                                    // in startTasks and one of the actions in AlarmReceiver's
                                    // filter.
                                    cancelAlarm(this@KeepLiveService, "auto_junk_file")
                                }
                                AutoJunkConfig.scheduleAlarm(this@KeepLiveService)
                            } else {
                                cancelAlarm(this@KeepLiveService, "auto_junk_file")
                            }
                        }
                    }, 
                    ErrorLogger.logPlain, 
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION, 
                    io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE
                )
        )
        
        disposables.add(
            EventBus.getInstance().toFlowable(SafetyEvent::class.java)
                .subscribe(
                    { event ->
                        event?.let {
                            if (event.isEnabled()) {
                                if (event.isRestart()) {
                                    cancelAlarm(this@KeepLiveService, "auto_safe")
                                }
                                AutoSafeConfig.scheduleAlarm(this@KeepLiveService)
                            } else {
                                cancelAlarm(this@KeepLiveService, "auto_safe")
                            }
                        }
                    }, 
                    ErrorLogger.logTagged, 
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION, 
                    io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE
                )
        )
        
        disposables.add(
            EventBus.getInstance().ofType(BatteryCommand::class.java)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                    { command -> onBatteryCommand(this@KeepLiveService, command) }, 
                    SilentErrorHandler, 
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION, 
                    io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax.INSTANCE
                )
        )
    }

    /**
     * Error consumer for the two switch-event subscriptions. Each subscription gets one of the two
     * shared instances.
     */
    class ErrorLogger<T>(private val flag: Int) : Consumer<T> {
        override fun accept(obj: T) {
            (obj as Throwable).message
        }
        
        companion object {
            val logPlain = ErrorLogger<Any>(0)
            val logTagged = ErrorLogger<Any>(1)
        }
    }

    /**
     * Error consumer for the battery-command subscription.
     */
    private object SilentErrorHandler : Consumer<Any> {
        override fun accept(obj: Any) {
            obj as Throwable
        }
    }

    /**
     * The auto-junk and auto-safe alarms are scheduled only when their stored switch is on, and
     * both default to off. The heartbeat job always runs. The battery timing work is handed to a
     * background task.
     */
    private fun startTasks() {
        if (SharedPrefs.getInstance().getBoolean("auto_junk_file", false)) {
            AutoJunkConfig.scheduleAlarm(this)
        }
        if (SharedPrefs.getInstance().getBoolean("auto_safe", false)) {
            AutoSafeConfig.scheduleAlarm(this)
        }
        com.draverex.phonebooster.pro.util.CommonHelper.runAlarmJob(this, "heartbeat")
        // Runs off the calling thread, so the SharedPrefs reads and alarm setup in
        // scheduleBatteryTiming do not block onCreate.
        AsyncUtils.runInBackground {
            Companion.scheduleBatteryTiming(this)
        }
    }

    /**
     * Most registrations sit in their own try block, so one failure does not stop the others. The
     * battery registration is the exception: if it throws, the error goes up to onCreate's inner
     * catch, and subscribeEvents and startTasks are skipped.
     */
    private fun registerReceivers() {
        try {
            // Receives the app's alarm actions, including the battery_timing actions sent by
            // scheduleAlarm. It is kept in the companion object so onDestroy can unregister it.
            val alarm = AlarmReceiver()
            val ifs = IntentFilter()
            ifs.addAction("ram_rom")
            ifs.addAction("heartbeat")
            ifs.addAction("config")
            ifs.addAction("auto_junk_file")
            ifs.addAction("auto_safe")
            ifs.addAction("vip_and_ad_switch")
            ifs.addAction("register_retry")
            ifs.addAction("retry_net")
            ifs.addAction("battery_timing")
            ifs.addAction("battery_timing_inner")
            ifs.addAction("battery_timing_recovery")
            ifs.addAction("BACKGROUND_SERVICE_RUN")
            registerReceiver(alarm, ifs)
            alarmReceiver = alarm
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

        batteryReceiver = BatteryReceiver()
        // BATTERY_CHANGED is a sticky broadcast, so registering for it delivers the current
        // battery state right away. A ComponentInitTask built from this service and the same
        // filter is posted to run 1000 ms later.
        val batteryFilter = IntentFilter("android.intent.action.BATTERY_CHANGED")
        batteryReceiver?.let {
            registerReceiver(it, batteryFilter)
            BaseApp.postDelayed(ComponentInitTask(this, batteryFilter), 1000L)
        }

        try {
            screenOnReceiver = com.draverex.phonebooster.pro.receiver.ScreenOnReceiver()
            val screenFilter = IntentFilter()
            screenFilter.addAction("android.intent.action.SCREEN_ON")
            screenFilter.addAction("android.intent.action.SCREEN_OFF")
            screenFilter.addAction("android.intent.action.USER_PRESENT")
            screenOnReceiver?.let {
                registerReceiver(it, screenFilter)
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

        try {
            downloadReceiver = SystemDownloadReceiver().also {
                registerReceiver(it, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

        try {
            val bannerFilter = IntentFilter()
            // Custom actions under the app's package name, handled by BannerNotificationReceiver.
            bannerFilter.addAction("com.draverex.phonebooster.pro.bannernoti.cancel")
            bannerFilter.addAction("com.draverex.phonebooster.pro.installnotice")
            bannerFilter.addAction("com.draverex.phonebooster.pro.virusreport")
            bannerFilter.addAction("com.draverex.phonebooster.pro.virusreportcancel")
            bannerReceiver = com.draverex.phonebooster.pro.receiver.BannerNotificationReceiver().also {
                registerReceiver(it, bannerFilter)
            }
        } catch (ignored: Throwable) {
        }

        try {
            homeWatcherReceiver = com.draverex.phonebooster.pro.receiver.HomeWatcherReceiver().also {
                // The system sends CLOSE_SYSTEM_DIALOGS when the Home or Recents key closes system
                // dialogs, so this receiver hears those key presses.
                registerReceiver(it, IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * Checks at most about once per hour, using the throttle in checkHourPassedAndSave for this
     * key. It looks in the running-service list for NotificationMonitorService in this process. If
     * it is not found, the component is toggled off and on 1000 ms later, and the time of the
     * check is saved.
     */
    private fun ensureCollectorRunning() {
        if (!com.draverex.phonebooster.pro.util.CommonHelper.checkHourPassedAndSave("last_ensurecollectorrunning_time")) {
            return
        }
        
        try {
            val collectorComponent = ComponentName(this, NotificationMonitorService::class.java)
            val stringBuilder = StringBuilder().apply {
                append("ensureCollectorRunning collectorComponent: ")
                append(collectorComponent)
            }.toString()
            
            val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            
            val runningServices = manager.getRunningServices(Integer.MAX_VALUE) ?: return
            var isRunning = false
            
            for (service in runningServices) {
                if (service.service == collectorComponent) {
                    Process.myPid()
                    if (service.clientLabel != 0) {
                        val label = "(" + resources.getString(service.clientLabel) + ")"
                    }
                    // A match only counts when the service's pid is this process. An instance of
                    // the component running in another process leaves isRunning false.
                    if (service.pid == Process.myPid()) {
                        isRunning = true
                    }
                }
            }
            
            if (!isRunning) {
                // Disable and re-enable the listener component so the system rebinds it
                AsyncUtils.runDelayed(1000L) {
                    try {
                        val compInfo = ComponentName(this, NotificationMonitorService::class.java)
                        val pm = packageManager
                        // The last argument 1 is PackageManager.DONT_KILL_APP, so toggling the
                        // component does not kill this process.
                        pm.setComponentEnabledSetting(compInfo, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 1)
                        pm.setComponentEnabledSetting(compInfo, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1)
                    } catch (ignored: Throwable) {
                    }
                }
                SharedPrefs.getInstance().putLong("last_ensurecollectorrunning_time", TimeUtils.currentTimeMillis())
            }
        } catch (ex: Throwable) {
            try { 
                ex.printStackTrace()
            } catch (ignored: Throwable) {
                ignored.printStackTrace()
            }
        }
    }

    /**
     * Cancels an alarm by building an implicit Intent that carries only the action, with request
     * code 0. AlarmManager cancels only a PendingIntent whose request code matches and whose
     * Intent is equal by Intent.filterEquals (action, data, type, component and categories).
     */
    private fun cancelAlarm(context: Context, action: String?) {
        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(action)
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent)
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * All unregister calls share one try block. If one of them throws, the remaining unregisters
     * and the disposal are skipped. super.onDestroy runs in every case.
     */
    override fun onDestroy() {
        try {
            batteryReceiver?.let { unregisterReceiver(it) }
            alarmReceiver?.let { unregisterReceiver(it) }
            screenOnReceiver?.let { unregisterReceiver(it) }
            downloadReceiver?.let { unregisterReceiver(it) }
            bannerReceiver?.let { unregisterReceiver(it) }
            homeWatcherReceiver?.let { unregisterReceiver(it) }
            disposables.dispose()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * On each start command the method does four things in order: it retries the foreground start
     * if needed, calls startForeground with id 100, enables WatchDogService, and starts any
     * router-wrapped intent. It returns START_STICKY, so the system recreates the service after
     * killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DebugLogger.logThrottled(Log.ERROR, "BoosterApplication", "KeepLiveService onStartCommand")
        if (!foregroundStarted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            try {
                startForegroundService(Intent(applicationContext, KeepLiveService::class.java))
                foregroundStarted = true
                DebugLogger.logThrottled(Log.ERROR, "CleanApplication", "KeepLiveService onCreate startForegroundService2")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        try {
            // On API 26+, a service started with startForegroundService must call startForeground
            // soon afterwards. A blank Notification is used when the status notification is null.
            val pendingNotification = BoosterNotificationManager.showStatusNotification(false)
            startForeground(100, pendingNotification ?: Notification())
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

        synchronized(lock) {
            try {
                val componentName = ComponentName(packageName, WatchDogService::class.java.name)
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1)
            } catch (ignored: Throwable) {
            }
        }

        // Router startup
        intent?.let {
            // Unwraps an intent that ServiceStarter put under a "router" action and starts it now
            // that this service is running. Any action containing "router" matches.
            if (it.action?.contains("router") == true) {
                @Suppress("DEPRECATION")
                val target: Intent? = it.getParcelableExtra<Intent>("extra_target_intent")
                
                target?.let { startServiceDirect(this, target) }
            }
        }

        // The return value of super.onStartCommand is ignored. START_STICKY is always returned.
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    /**
     * Schedules an exact wakeup alarm at the next occurrence of hour:minute. For example, at 22:30
     * with hour 7 and minute 0, today's 07:00 has already passed, so the alarm is set for tomorrow
     * at 07:00. The explicit intent goes to AlarmReceiver, and the request code comes from
     * BatteryUtils.getRequestCode(action), so each action keeps its own PendingIntent. On API 23+,
     * setExactAndAllowWhileIdle lets the alarm fire during Doze.
     */
    private fun scheduleAlarm(hour: Int, minute: Int, action: String, context: Context, scheduleAlways: Boolean) {
        val cal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // The check is strictly earlier than now, so a time equal to the current millisecond
            // stays on today.
            if (timeInMillis < Calendar.getInstance().timeInMillis) {
                add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        val triggerTime = cal.timeInMillis

        try {
            val intent = Intent(context, AlarmReceiver::class.java).apply {
                this.action = action
            }
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            
            val pi = PendingIntent.getBroadcast(context, BatteryUtils.getRequestCode(action), intent, flags)
            val am = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            
            if (am != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pi)
                } else {
                    am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pi)
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Holds state shared by every instance of this service in the process, so it outlives one
     * instance being destroyed and another created.
     */
    companion object {
        const val zero: Int = 0
        private var alarmReceiver: AlarmReceiver? = null
        /**
         * Set to -1 until the first battery command arrives. getLastBatteryPercent returns -1
         * until then.
         */
        private var lastBatteryPercent: Int = -1
        private var foregroundStarted: Boolean = false

        @JvmStatic
        fun getLastBatteryPercent(): Int {
            return lastBatteryPercent
        }

        /**
         * The percent is saved to SharedPrefs only when it changes. The status notification is
         * then refreshed in three cases: when getBatteryWarning() is null, when it is true and the
         * percent is above the threshold, or when it is false and the percent is at or below the
         * threshold. For example, with a threshold of 20: warning true at 35 refreshes, warning
         * true at 15 does not, and warning false at 15 refreshes.
         */
        private fun onBatteryCommand(service: KeepLiveService, command: BatteryCommand?) {
            command?.let { batteryCommand ->
                if (lastBatteryPercent != batteryCommand.percent) {
                    lastBatteryPercent = batteryCommand.percent
                    try {
                        // Only OutOfMemoryError is caught here. Any other exception thrown from
                        // this handler goes to SilentErrorHandler, and RxJava then ends the
                        // battery subscription.
                        SharedPrefs.getInstance().putInt("battery_receiver_percent", lastBatteryPercent)
                    } catch (ignored: OutOfMemoryError) {
                    }
                }
                
                batteryCommand.isCharging

                val notificationManager = BoosterNotificationManager
                if (notificationManager.getBatteryWarning() == null) {
                    notificationManager.showStatusNotification(false)
                } else {
                    val shouldWarn = lastBatteryPercent > PermissionSettingsHelper.getBatteryThreshold()
                    if (
                        (notificationManager.getBatteryWarning() == true && shouldWarn) ||
                        (notificationManager.getBatteryWarning() == false && !shouldWarn)
                    ) {
                        notificationManager.showStatusNotification(false)
                    }
                }
                
                batteryCommand.isCharging
            }
        }

        @JvmStatic
        fun ServiceStarter(activity: Context, intent: Intent?) {
            if (intent != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || 
                    ClickGuard.isServiceRunning(activity, KeepLiveService::class.java.name)) {
                     startServiceDirect(activity, intent)
                } else {
                    val routerIntent = Intent(activity, KeepLiveService::class.java).apply {
                        this.action = "router"
                        putExtra("extra_target_intent", intent)
                    }
                    startServiceDirect(activity, routerIntent)
                }
            }
        }

        /**
         * Exceptions from startService are caught and printed and are not passed to the caller. An
         * example is the IllegalStateException thrown when a background app tries to start a
         * service on API 26+.
         */
        fun startServiceDirect(activity: Context, intent: Intent?) {
            try {
                activity.startService(intent)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * A start hour of -1 means no battery timing is set. When a start hour is set, the method
         * runs the battery_timing job, schedules battery_timing_inner at the start time, and
         * schedules battery_timing_recovery at the end time, which defaults to 00:00. For example,
         * a start of 23:00 and an end of 07:00 give two alarms, each at its next occurrence.
         */
        private fun scheduleBatteryTiming(context: KeepLiveService) {
            try {
                if (SharedPrefs.getInstance().getInt("battery_timing_start_hour", -1) != -1) {
                    com.draverex.phonebooster.pro.util.CommonHelper.runAlarmJob(context, "battery_timing")
                }

                val hour = SharedPrefs.getInstance().getInt("battery_timing_start_hour", -1)
                if (hour != -1) {
                    val minute = SharedPrefs.getInstance().getInt("battery_timing_start_minute", 0)
                    context.scheduleAlarm(hour, minute, "battery_timing_inner", context.applicationContext, true)
                }

                if (SharedPrefs.getInstance().getInt("battery_timing_start_hour", -1) != -1) {
                    val hourEnd = SharedPrefs.getInstance().getInt("battery_timing_end_hour", 0)
                    val minuteEnd = SharedPrefs.getInstance().getInt("battery_timing_end_minute", 0)
                    context.scheduleAlarm(hourEnd, minuteEnd, "battery_timing_recovery", context.applicationContext, true)
                }
            } catch (ignored: Throwable) {
            }

            // Runs 8000 ms later in every case: when no timing is set, and when the block above
            // threw.
            Task.delay(8000L).continueWith(ConfigInitContinuation(context))
        }
    }
}
