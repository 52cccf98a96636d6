/*
 * Scans installed apps and single files with an external engine, keeps found and ignored threats
 * in SharedPrefs, and posts a notification for a detected threat. Each public scan calls
 * initEngine, then wraps an ObservableOnSubscribe in ObservableCreate so the scan runs on an io
 * thread while its observer hands an ArrayList of ThreatInfo to a ScanCallback on the main thread.
 * The observers release the engine when a scan ends. ScanObserver also stores its Disposable in
 * the shared disposable field, which release disposes and which the other observers check before
 * releasing. A full scan collects into the shared threatList; takeThreatList sets isScanning,
 * after which the emitter stops adding and emits what it has.
 */
package com.draverex.phonebooster.pro.kaspersky

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.data.ThreatInfo
import com.draverex.phonebooster.pro.data.ThreatInfoList
import com.draverex.phonebooster.pro.notification.ui.NotifySplashActivity
import com.draverex.phonebooster.pro.stats.event.EventReporter
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.receiver.BannerNotificationReceiver
import com.draverex.phonebooster.pro.util.PackageUtil
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.utils.BitmapUtils
import com.pelrivik.android.base.utils.DeviceUtils
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs

import ad.util.CommonUtils
import i.h.a.a.a_2

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList

import kotlin.jvm.JvmStatic

/**
 * Security threat scanner — manages anti-virus engine initialization,
 * app and file scanning, and threat notifications.
 */
object ThreatScanner {
    /**
     * Returns the object itself, for callers that expect a singleton accessor.
     */
    val instance: ThreatScanner get() = this

    /**
     * Created and set up by initEngine and set back to null by release; every scan path calls
     * initEngine first, so a released engine is rebuilt.
     */
    private var scanEngine: a_2? = null
    /**
     * Read again in initEngine whenever it, the engine or the cache directory is null.
     */
    private var appContext: Application? = BaseApp.getInstance().app

    /**
     * Nulled by release along with scanEngine, which makes initEngine rebuild both.
     */
    private var cacheDirectory: File? = null
    /**
     * Results of the current full scan; startScan replaces it with a new empty list and
     * AppThreatEmitter adds to it under a lock on ThreatScanner.
     */
    private var threatList: ArrayList<ThreatInfo>? = null
    /**
     * Set only by ScanObserver.onSubscribe, so it holds the subscription of the latest full scan;
     * release disposes it, and the single-scan observers release the engine only when it is null
     * or disposed.
     */
    private var disposable: Disposable? = null
    @Volatile
    private var isScanning = false

    /**
     * Receives scan results on the main thread; errors arrive as an empty list rather than through
     * a separate call.
     */
    interface ScanCallback {
        fun onThreatsFound(threats: ArrayList<ThreatInfo>?)
    }

    // ── Engine management ──────────────────────────────────────────────

    fun initEngine() {
        // Rebuilds when any of the three is missing, so a first call or a call after release sets
        // up a fresh engine; otherwise the existing engine is kept.
        if (scanEngine == null || cacheDirectory == null || appContext == null) {
            appContext = BaseApp.getInstance().app
            val context = appContext!!
            // A new File for the app's cache directory, passed to the engine's i call.
            cacheDirectory = File(context.cacheDir.absolutePath)
            // Any Throwable from creating or setting up the engine is swallowed; scanEngine then
            // holds whatever was assigned before the throw.
            try {
                scanEngine = a_2()
                scanEngine?.i(context, cacheDirectory!!)
                scanEngine?.d(true)
            } catch (t: Throwable) { }
        }
    }

    /**
     * Ends the current full-scan subscription and shuts down the engine; the nulled fields make
     * the next initEngine call build a new engine. threatList and isScanning are left as they are.
     */
    fun release() {
        disposable?.dispose()
        scanEngine?.l()
        scanEngine = null
        cacheDirectory = null
    }

    // ── Scanning ───────────────────────────────────────────────────────

    @Suppress("DEPRECATION")
    private fun scanPackage(packageName: String?, packageLabel: String?): ThreatInfo? {
        // Stays null when the package name is empty or the package lookup throws, which makes the
        // method return null below.
        var apkFile: File? = null
        if (!TextUtils.isEmpty(packageName)) {
            try {
                val packageManager = BaseApp.getInstance().context.packageManager
                // Throws NameNotFoundException for a package that is not installed; it is caught
                // and printed.
                val appInfo = packageManager.getApplicationInfo(packageName!!, 0)
                apkFile = File(appInfo.sourceDir)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        var result: Int? = null
        // The engine's m result for the APK; a value above zero counts as a detection and is
        // passed to h.
        result = scanEngine?.m(apkFile)

        // Example: a package whose m call gives 3 gets h(3); a non-null return yields a ThreatInfo
        // with the APK path, otherwise the method returns null.
        if (apkFile != null && result!! > 0) {
            try {
                val virusName = scanEngine?.h(result)
                virusName?.let {
                    // let is inline, so this returns from scanPackage itself; a null from h falls
                    // through to the final return null.
                    return ThreatInfo(packageName, packageLabel, apkFile.absolutePath, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Same flow as scanPackage but for one path: the engine's q result, when above zero, is passed
     * to h, and a non-null return gives a ThreatInfo with no package name or label. Called on the
     * io thread by ThreatInfoSource.
     */
    internal fun scanFile(filePath: String): ThreatInfo? {
        val result = scanEngine?.q(File(filePath))
        if (result!! > 0) {
            try {
                val virusName = scanEngine?.h(result)
                virusName?.let {
                    return ThreatInfo(null, null, filePath, it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    // ── Ignored threats management ─────────────────────────────────────

    @JvmStatic
    fun addIgnoredThreat(threatInfo: ThreatInfo?) {
        // Null input leaves storage untouched.
        if (threatInfo == null) return
        // The stored object is read, changed in place and written back under the same key; a
        // missing object or list starts empty.
        var ignoredList = SharedPrefs.getInstance().getObject("ignore_threat_info_list_new") as ThreatInfoList?
        if (ignoredList == null) ignoredList = ThreatInfoList()
        if (ignoredList.list == null) ignoredList.list = ArrayList()

        // A match uses the stored entry's type: app entries compare package names, file entries
        // compare full paths.
        var exists = false
        ignoredList.list?.forEach { existing ->
            if (if (existing?.isApplication!!) existing.packageName == threatInfo.packageName
                        else existing?.fileFullPath == threatInfo.fileFullPath) {
                exists = true
            }
        }
        // New entries go to the front, so the list is newest first; a duplicate is not added, but
        // the list is still written back.
        if (!exists) ignoredList.list?.add(0, threatInfo)
        SharedPrefs.getInstance().putObject("ignore_threat_info_list_new", ignoredList)
    }

    @JvmStatic
    fun removeIgnoredThreat(threatInfo: ThreatInfo?) {
        if (threatInfo == null) return
        val ignoredList = SharedPrefs.getInstance().getObject("ignore_threat_info_list_new") as ThreatInfoList?
        if (CommonUtils.isNotEmptyCollection(ignoredList?.list)) {
            // Ends as the last matching position, so when several entries match, only the last one
            // is removed per call.
            var index = -1
            val list = ignoredList?.list
            if (ignoredList != null && list != null) {
                list.forEachIndexed { i, entry ->
                    val matched = if (entry?.isApplication!!)
                        entry?.packageName == threatInfo.packageName
                    else
                        entry?.fileFullPath == threatInfo.fileFullPath
                    if (matched) index = i
                }
            }
            // The list is saved even when no entry matched.
            if (-1 != index) ignoredList?.list?.removeAt(index)
            SharedPrefs.getInstance().putObject("ignore_threat_info_list_new", ignoredList)
        }
    }

    @JvmStatic
    fun saveScanResults(newList: ArrayList<ThreatInfo>?, clearFirst: Boolean) {
        // A non-null empty list returns before anything is read, even when clearFirst is true; a
        // null list passes through, so (null, true) clears the stored results.
        if (newList != null && newList.isEmpty()) return

        var scanList = SharedPrefs.getInstance().getObject("scan_threat_info_list_new") as ThreatInfoList?
        if (scanList == null) scanList = ThreatInfoList()
        if (scanList.list == null) scanList.list = ArrayList()
        if (clearFirst) scanList.list?.clear()

        // Each incoming threat is checked against the list as it grows, so a duplicate inside
        // newList is added once. Example: stored [A], newList [B, C], clearFirst false gives [C,
        // B, A].
        newList?.forEach { incoming ->
            var exists = false
            scanList.list?.forEach { existing ->
                if (if (existing?.isApplication!!)
                        existing.packageName == incoming.packageName
                    else
                        existing?.fileFullPath == incoming.fileFullPath) {
                    exists = true
                }
            }
            if (!exists) scanList.list?.add(0, incoming)
        }
        SharedPrefs.getInstance().putObject("scan_threat_info_list_new", scanList)
    }

    /**
     * Keeps only ignored entries whose app is still installed or whose file still exists; the
     * stored list itself is not changed.
     */
    fun getIgnoredThreats(): ArrayList<ThreatInfo> {
        val filtered = ArrayList<ThreatInfo>()
        val ignoredList = SharedPrefs.getInstance().getObject("ignore_threat_info_list_new") as ThreatInfoList?
        ignoredList?.list?.forEach { threat ->
            if (threat.isApplication) {
                if (PackageUtil.isAppInstalled(null, threat.packageName)) filtered.add(threat)
            } else {
                if (FileUtils.isFileExists(threat.fileFullPath)) filtered.add(threat)
            }
        }
        return filtered
    }

    /**
     * Stored scan results minus anything in the ignored list, kept only if the app is still
     * installed or the file still exists, in stored order.
     */
    fun getVisibleThreats(): ArrayList<ThreatInfo> {
        val visible = ArrayList<ThreatInfo>()
        val scanList = SharedPrefs.getInstance().getObject("scan_threat_info_list_new") as ThreatInfoList?
        var ignoredList = getIgnoredThreats()

        scanList?.list?.forEach { threat ->
            var isIgnored = false
            ignoredList.forEach { ignored ->
                if (if (ignored.isApplication)
                        ignored.packageName == threat.packageName
                    else
                        ignored.fileFullPath == threat.fileFullPath) {
                    isIgnored = true
                }
            }
            if (!isIgnored) {
                if (threat.isApplication) {
                    if (PackageUtil.isAppInstalled(null, threat.packageName)) visible.add(threat)
                } else {
                    if (FileUtils.isFileExists(threat.fileFullPath)) visible.add(threat)
                }
            }
        }
        return visible
    }

    /**
     * Returns the result of FileUtils.delete on the threat's full path, so a call removes that
     * file; any Throwable gives false.
     */
    @JvmStatic
    fun fileExists(threatInfo: ThreatInfo?): Boolean {
        return try {
            FileUtils.delete(threatInfo?.fileFullPath)
        } catch (t: Throwable) { false }
    }

    // ── Scan execution ─────────────────────────────────────────────────

    /** Scan a specific application asynchronously */
    fun scanInstalledApp(
        applicationInfo: ApplicationInfo,
        activity: BaseActivity?,
        fragment: BaseFragment?,
        callback: ScanCallback?
    ) {
        // Called before the observable is built so the emitter, running later on an io thread,
        // finds an engine.
        initEngine()
        try {
            // A Throwable while wiring the subscription reaches the callback as an empty list;
            // errors during the scan itself go to SingleAppObserver.onError.
            val emitter = SingleAppThreatEmitter(applicationInfo)
            val observable = ObservableCreate(emitter)
            // subscribeOn(io) runs the emitter off the main thread whatever the operator order;
            // observeOn(main) delivers onNext and onComplete to the observer on the main thread.
            val disposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            // The Disposable is not kept, so release cannot cancel this scan.
            disposable.subscribe(SingleAppObserver(callback))
        } catch (t: Throwable) {
            val empty = ArrayList<ThreatInfo>()
            callback?.onThreatsFound(empty)
        }
    }

    /** Scan a specific file asynchronously */
    fun scanFileAsync(filePath: String, activity: BaseActivity?, fragment: BaseFragment?, callback: ScanCallback?) {
        // Wrapped in a list because ThreatInfoSource takes paths; the result list has at most one
        // entry.
        val paths = arrayListOf(filePath)
        initEngine()
        val emitter = ThreatInfoSource(paths)
        val observable = ObservableCreate(emitter)
        val disposable = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        // ThreatObserver hands the list to the callback and releases the engine only when no full
        // scan holds a live subscription.
        disposable.subscribe(ThreatObserver(callback))
    }

    /** Scan all installed applications (full scan) */
    fun startScan(callback: ScanCallback?) {
        // Order matters: the flag is cleared and a fresh list set before subscribing, so the
        // emitter adds to the new list, while a list taken from an earlier run stays as it was.
        initEngine()
        isScanning = false
        threatList = ArrayList()
        // AppThreatEmitter is a shared object, so every full scan uses the same emitter; its state
        // lives in threatList and isScanning.
        val emitter = AppThreatEmitter
        val observable = ObservableCreate(emitter)
        val disposable = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        // ScanObserver stores this subscription in the shared disposable field, which single scans
        // check before releasing the engine.
        disposable.subscribe(ScanObserver(callback))
    }

    /**
     * Lets a caller take partial results mid-scan: under the lock the emitter adds with, it sets
     * isScanning so no later threat is added, then returns the list itself, not a copy. Before any
     * startScan it returns a new empty list.
     */
    fun takeThreatList(): ArrayList<ThreatInfo> {
        synchronized(this) {
            isScanning = true
            return threatList ?: ArrayList()
        }
    }

    /**
     * Returns the live list, which the emitter may still be adding to; null before the first
     * startScan.
     */
    fun getThreatList(): ArrayList<ThreatInfo>? = threatList

    /**
     * Setting true stops a running full scan from adding threats, as takeThreatList does, but
     * without taking the lock.
     */
    fun setScanning(scanning: Boolean) {
        isScanning = scanning
    }

    fun isScanning(): Boolean {
        return isScanning || false
    }

    // ── Security notification ──────────────────────────────────────────

    /** Show a status bar notification about a detected threat */
    @Suppress("DEPRECATION")
    fun showThreatNotification(
        context: Context?,
        packageName: String?,
        virusName: String?,
        threatInfo: ThreatInfo?
    ) {
        // Falls back to the application context when none is given.
        val ctx = context ?: BaseApp.getInstance().context

        // Per-type settings default to showing; a disabled type returns before any event is
        // logged.
        if (threatInfo != null) {
            if (threatInfo.isApplication) {
                if (!SharedPrefs.getInstance().getBoolean("SHOW_SAFE_INSTALL_NOTIFICATION", true)) return
            } else {
                if (!threatInfo.isApplication && !SharedPrefs.getInstance().getBoolean("SHOW_SAFE_FILE_NOTIFICATION", true)) return
            }
        }

        // The event is logged even if notification permission turns out to be off below.
        if (threatInfo != null) {
            if (threatInfo.isApplication) {
                EventReporter.logEvent("DangerApp")
            } else {
                EventReporter.logEvent("DangerFiles")
            }
        }

        // A null threat returns here without logging or posting anything.
        if (threatInfo == null) return
        try {
            // Without notification permission nothing is posted; any Throwable in this block is
            // swallowed and no notification appears.
            if (!PermissionsHelper.isNotificationEnabled(ctx)) return

            val systemService = ctx.getSystemService("notification") as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Runs on every call; creating a channel with an existing id keeps that channel
                // rather than adding another.
                val channel = NotificationChannel("install_channel", "install_channel", NotificationManager.IMPORTANCE_HIGH)
                channel.description = ctx.getString(R.string.Notification_Catalog_Important_Describe)
                systemService.createNotificationChannel(channel)
            }
            // Removes the previous notification with id 1108 before the new one is posted under
            // the same id.
            systemService.cancel(1108)

            // Opens the threat detail screen; used as the big view's click target and as the
            // full-screen intent.
            val detailIntent = Intent(ctx, AppVirusNoticeActivity::class.java)
            detailIntent.putExtra("extra_threat_info", threatInfo)
            detailIntent.putExtra("extra_pkg_name", packageName)
            detailIntent.putExtra("extra_app_name", com.blankj.utilcode.util.AppUtils.getAppName(packageName))
            // All PendingIntents here share request code 1108 and are told apart by
            // Intent.filterEquals, which ignores extras, so btnIntent and closeIntent need their
            // own actions.
            val detailPending = PendingIntent.getActivities(ctx, 1108, arrayOf(detailIntent), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

            // From S the button opens the activity directly; before S it goes through
            // BannerNotificationReceiver. Either way the action marks it as the report button.
            val btnIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Intent(ctx, AppVirusNoticeActivity::class.java)
            } else {
                Intent(ctx, BannerNotificationReceiver::class.java)
            }
            btnIntent.action = "com.draverex.phonebooster.pro.virusreport"
            // 1000008 travels as an extra, while the notification itself is posted under 1108.
            btnIntent.putExtra("KEY_NOTIFY_ID", 1000008)
            btnIntent.putExtra("extra_threat_info", threatInfo)
            btnIntent.putExtra("extra_pkg_name", packageName)
            val btnPending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivities(ctx, 1108, arrayOf(btnIntent), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            } else {
                PendingIntent.getBroadcast(ctx, 1108, btnIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            }

            // Sent when the close icon is tapped in the standard style.
            val closeIntent = Intent(ctx, BannerNotificationReceiver::class.java)
            closeIntent.action = "com.draverex.phonebooster.pro.virusreportcancel"
            closeIntent.putExtra("KEY_NOTIFY_ID", 1000008)
            closeIntent.putExtra("extra_threat_info", threatInfo)
            closeIntent.putExtra("extra_pkg_name", packageName)
            val closePending = PendingIntent.getBroadcast(ctx, 1108, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

            // Used as the delete intent, fired when the notification is dismissed.
            val cancelNotiIntent = Intent(ctx, BannerNotificationReceiver::class.java)
            cancelNotiIntent.action = "com.draverex.phonebooster.pro.bannernoti.cancel"
            cancelNotiIntent.putExtra("KEY_NOTIFY_ID", 1000008)
            val cancelNotiPending = PendingIntent.getBroadcast(ctx, 1108, cancelNotiIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

            // Chooses between the compact and the standard layout, which fill different view ids.
            val useCompactStyle = CommonHelper.isCompactNotificationStyle()
            val layoutRes = if (useCompactStyle) R.layout.remoteview_style_2 else R.layout.notify_app_virus_notice
            val remoteViews = RemoteViews(ctx.packageName, layoutRes)
            // The second view exists only from S. There, for the standard style, it becomes the
            // collapsed content and remoteViews the expanded one. Before S, remoteViews is the only view.
            val remoteViewsBig: RemoteViews? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                RemoteViews(ctx.packageName, R.layout.notify_app_virus_notice_12)
            } else null

            // App threats show the app icon, falling back to the booster icon, and the uninstall
            // label; file threats show a fixed icon and the delete label. App threats show the
            // virusName argument, file threats threatInfo.virusName.
            if (useCompactStyle) {
                // Style 2 — compact style (custom remoteview)
                if (threatInfo.isApplication) {
                    remoteViews.setTextViewText(R.id.tv_title, ctx.getString(R.string.virus_pop_app_risk))
                    remoteViews.setTextViewText(R.id.tv_content, virusName)
                    val appBitmap = BitmapUtils.drawableToBitmap(
                        com.blankj.utilcode.util.AppUtils.getAppIcon(packageName)
                            ?: ContextCompat.getDrawable(ctx, R.drawable.ic_booster_push)
                    )
                    remoteViews.setImageViewBitmap(R.id.iv_icon, appBitmap)
                    remoteViews.setViewVisibility(R.id.tv_state, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.tv_state, ctx.getString(R.string.virus_uninstall_btn))
                } else {
                    remoteViews.setTextViewText(R.id.tv_title, ctx.getString(R.string.virus_pop_title))
                    remoteViews.setTextViewText(R.id.tv_content, threatInfo.virusName)
                    remoteViews.setImageViewResource(R.id.iv_icon, R.drawable.ic_harmful_file)
                    remoteViews.setViewVisibility(R.id.tv_state, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.tv_state, ctx.getString(R.string.WhatsAppCleaning_Time_Delete))
                }
                // The state text fires the same report action as the standard style's button.
                remoteViews.setOnClickPendingIntent(R.id.tv_state, btnPending)
                // Tapping elsewhere opens NotifySplashActivity through a PendingIntent with its
                // own request code, 38428, apart from the 1108 ones.
                val layoutIntent = Intent(ctx, NotifySplashActivity::class.java)
                layoutIntent.putExtra("type", 6)
                layoutIntent.putExtra("isForeground", BaseApplication.isForeground)
                layoutIntent.putExtra("come_from", "notice")
                layoutIntent.putExtra("come_start_time", System.currentTimeMillis())
                layoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                remoteViews.setOnClickPendingIntent(R.id.layout_main,
                    PendingIntent.getActivity(ctx, 38428, layoutIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))
            } else {
                // Standard style
                if (threatInfo.isApplication) {
                    // When remoteViewsBig exists it gets the same title, name and icon; only
                    // remoteViews gets the button label.
                    remoteViews.setTextViewText(R.id.tv_desc_title, ctx.getString(R.string.virus_pop_app_risk))
                    remoteViews.setTextViewText(R.id.tv_virus_name, virusName)
                    remoteViewsBig?.setTextViewText(R.id.tv_desc_title, ctx.getString(R.string.virus_pop_app_risk))
                    remoteViewsBig?.setTextViewText(R.id.tv_virus_name, virusName)
                    val appDrawable = com.blankj.utilcode.util.AppUtils.getAppIcon(packageName)
                        ?: ContextCompat.getDrawable(ctx, R.drawable.ic_booster_push)
                    val appBitmap = BitmapUtils.drawableToBitmap(appDrawable)
                    remoteViews.setImageViewBitmap(R.id.iv_app, appBitmap)
                    // A second bitmap is made for the big view from the same drawable.
                    remoteViewsBig?.setImageViewBitmap(R.id.iv_app, BitmapUtils.drawableToBitmap(appDrawable))
                    remoteViews.setTextViewText(R.id.tv_clean, ctx.getString(R.string.virus_uninstall_btn))
                } else {
                    remoteViews.setTextViewText(R.id.tv_desc_title, ctx.getString(R.string.virus_pop_title))
                    remoteViews.setTextViewText(R.id.tv_virus_name, threatInfo.virusName)
                    remoteViews.setImageViewResource(R.id.iv_app, R.drawable.ic_harmful_file)
                    remoteViewsBig?.setTextViewText(R.id.tv_desc_title, ctx.getString(R.string.virus_pop_title))
                    remoteViewsBig?.setTextViewText(R.id.tv_virus_name, threatInfo.virusName)
                    remoteViewsBig?.setImageViewResource(R.id.iv_app, R.drawable.ic_harmful_file)
                    remoteViews.setTextViewText(R.id.tv_clean, ctx.getString(R.string.WhatsAppCleaning_Time_Delete))
                }
                // Taps on the big layout open the detail screen; in remoteViews the main layout
                // has no click target, so only the button and close icon react.
                remoteViewsBig?.setOnClickPendingIntent(R.id.remind_notification_layout, detailPending)
                remoteViews.setOnClickPendingIntent(R.id.tv_clean, btnPending)
                remoteViews.setOnClickPendingIntent(R.id.layout_main, null)
                remoteViews.setOnClickPendingIntent(R.id.iv_close, closePending)
            }

            // From S with the standard style this is remoteViewsBig. Otherwise it is remoteViews.
            val displayViews = if (useCompactStyle) remoteViews else remoteViewsBig ?: remoteViews
            // With the compact style the same view is the collapsed content, and from S the
            // expanded content too.
            val builder = NotificationCompat.Builder(ctx, "install_channel")
                .setSmallIcon(R.drawable.ic_stat_name)
                .setDeleteIntent(cancelNotiPending)
                .setPriority(2)
                .setCustomContentView(displayViews)

            // The full-screen intent is skipped only on restricted ROMs below Q.
            if (!DeviceUtils.isRestrictedRom() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                builder.setFullScreenIntent(detailPending, true)
            }
            // Before S no big view is set, so the notification uses displayViews alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setCustomBigContentView(remoteViews)
            }
            val notification = builder.build()
            // Posted under 1108, the id cancelled above.
            systemService.notify(1108, notification)
        } catch (t: Throwable) { }
    }

    // ── Emitter / observable implementations ───────────────────────────

    /** Scans all installed applications for threats */
    object AppThreatEmitter : ObservableOnSubscribe<ArrayList<ThreatInfo>> {
        /**
         * Runs on an io thread. Each non-system app is scanned in turn unless the results were
         * taken, in which case the current list is emitted and the stream completed.
         */
        override fun subscribe(emitter: ObservableEmitter<ArrayList<ThreatInfo>>) {
            val apps = AppInstallReceiver.getNonSystemAppInfos()
            apps?.forEach { app ->
                if (ThreatScanner.isScanning()) {
                    // Results were already taken; emit what has been found so far
                    emitter.onNext(threatList ?: ArrayList())
                    // RxJava's create emitter drops events after onComplete, so later iterations
                    // and the final onNext below have no effect; the loop still runs to its end,
                    // without scanning.
                    emitter.onComplete()
                } else {
                    scanPackage(app.packageName, app.appName)?.let { threat ->
                        synchronized(ThreatScanner) {
                            if (!isScanning) threatList?.add(threat)
                        }
                    }
                }
            }
            // Normal end: emits the same list object that takeThreatList would return.
            emitter.onNext(threatList ?: ArrayList())
            emitter.onComplete()
        }
    }

    /** Emitter wrapper for a single application scan */
    class SingleAppThreatEmitter(private val appInfo: ApplicationInfo) : ObservableOnSubscribe<ArrayList<ThreatInfo>> {
        /**
         * Loads the app label, scans its package and emits a list of zero or one threat.
         */
        override fun subscribe(emitter: ObservableEmitter<ArrayList<ThreatInfo>>) {
            val results = ArrayList<ThreatInfo>()
            val pm = BaseApp.getInstance().context.packageManager
            val label = appInfo.loadLabel(pm).toString()
            scanPackage(appInfo.packageName, label)?.let { results.add(it) }
            emitter.onNext(results)
            emitter.onComplete()
        }
    }

    /** Emitter wrapper to scan specific file paths */
    class ThreatInfoSource(private val paths: ArrayList<String>?) : ObservableOnSubscribe<ArrayList<ThreatInfo>> {
        /**
         * Scans each path in order; paths with no detection are left out, and a null path list
         * emits an empty list.
         */
        override fun subscribe(emitter: ObservableEmitter<ArrayList<ThreatInfo>>) {
            val results = ArrayList<ThreatInfo>()
            paths?.forEach { path ->
                scanFile(path)?.let { results.add(it) }
            }
            emitter.onNext(results)
            emitter.onComplete()
        }
    }

    /** Observer for batch app scanning */
    class ScanObserver(private val callback: ScanCallback?) : Observer<Any> {
        override fun onSubscribe(d: Disposable) {
            // Kept in the shared field so release can cancel a running full scan.
            disposable = d
        }

        override fun onNext(result: Any) {
            // The emitters send only ArrayList<ThreatInfo>, so the cast holds.
            val results = result as ArrayList<ThreatInfo>
            callback?.onThreatsFound(results)
        }

        /**
         * Errors release the engine and reach the callback as an empty result.
         */
        override fun onError(e: Throwable) {
            e.message
            release()
            callback?.onThreatsFound(ArrayList())
        }

        override fun onComplete() {
            release()
            // release has already disposed the stored subscription, so this is a repeat call.
            disposable?.dispose()
        }
    }

    /** Observer for single-file scanning */
    class ThreatObserver(private val callback: ScanCallback?) : Observer<Any> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: Any) {
            val results = result as ArrayList<ThreatInfo>
            callback?.onThreatsFound(results)
        }

        override fun onError(e: Throwable) {
            e.message
            // Releases only when no full scan holds a live subscription, so a single scan
            // finishing does not shut down the engine under a running full scan.
            if (disposable?.isDisposed != false) release()
            callback?.onThreatsFound(ArrayList())
        }

        override fun onComplete() {
            // Same guard as onError.
            if (disposable?.isDisposed != false) release()
        }
    }

    /** Observer for single-app scanning */
    class SingleAppObserver(private val callback: ScanCallback?) : Observer<Any> {
        /**
         * The subscription is not stored, so release cannot cancel this scan.
         */
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(result: Any) {
            val results = result as ArrayList<ThreatInfo>
            callback?.onThreatsFound(results)
        }

        override fun onError(e: Throwable) {
            e.message
            // Same rule as ThreatObserver: the engine is released only when no full scan holds a
            // live subscription.
            if (disposable?.isDisposed != false) release()
            callback?.onThreatsFound(ArrayList())
        }

        override fun onComplete() {
            if (disposable?.isDisposed != false) release()
        }
    }
}
