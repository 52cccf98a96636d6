/*
 * Turns an app-install event into a notification, after a virus scan of the new app when storage
 * access is granted. onStartCommand reads the PackageInfo extra and, with storage access, passes
 * the app to ThreatScanner; the callback either shows a threat notification or, when nothing is
 * found, goes on to the install notification. Without storage access the scan is skipped.
 * handleInstallWithPermission checks that notifications are enabled and logs the outcome.
 * showInstallNotification builds RemoteViews and passes them to bindInstallViews for text and
 * click targets, then posts under id 1108 on "install_channel". The context field set in onCreate
 * is used while building.
 */
package com.draverex.phonebooster.pro.notification.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.data.ThreatInfo
import com.draverex.phonebooster.pro.kaspersky.ThreatScanner
import com.draverex.phonebooster.pro.metrics.tracking.PushStats
import com.draverex.phonebooster.pro.notification.receiver.NotificationCleanReceiver
import com.draverex.phonebooster.pro.notification.ui.AppInstallActivity
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationCleanActivity
import com.draverex.phonebooster.pro.notification.ui.NotifySplashActivity
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.language.LanguageUtils
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.ImageLoader

import ad.util.CommonUtils

import java.util.ArrayList

class InstallService : Service() {
    /**
     * Set to the service itself in onCreate. showInstallNotification dereferences it with !!, so
     * building works only after onCreate has run.
     */
    private var context:Context? = null

    /**
     * Every getString call in this service resolves through the context that LanguageUtils.wrap
     * returns.
     */
    public override fun attachBaseContext(context: Context) {
        super.attachBaseContext(LanguageUtils.wrap(context))
    }

    /**
     * Gives "" when info, its applicationInfo or the loaded label is null. Otherwise it gives the
     * label read through BoosterApplication's package manager.
     */
    private fun getAppName(info: PackageInfo?):String {
        info?.apply {
            applicationInfo?.apply {
                return loadLabel(BoosterApplication.getInstance()!!.packageManager)?.toString() ?: ""
            }
            return ""
        }
        return ""
    }

    /**
     * With simpleLayout only reminder_text and reminder_button are filled, and the method returns
     * after the button's click is set. Otherwise the collapsed view gets text and all three
     * actions, and bigView gets the same tip and a click on its root layout.
     */
    private fun bindInstallViews(context: Context?, view:RemoteViews, info:PackageInfo, simpleLayout:Boolean, bigView:RemoteViews?) {
        val tipStr = getString(R.string.NewPush_InstallPush1, getAppName(info))
        if (!TextUtils.isEmpty(tipStr)) {

            if (simpleLayout) {
                view.setTextViewText(R.id.reminder_text, tipStr)
                view.setTextViewText(R.id.reminder_button, getString(R.string.NewPush_InstallPush2))
            } else {
                bigView?.apply {
                    setTextViewText(R.id.tv_install_reminder, tipStr)
                }

                view.setTextViewText(R.id.tv_install_reminder, tipStr)
                view.setTextViewText(R.id.tv_install_rightaction, getString(R.string.NewPush_InstallPush2))
                view.setTextViewText(R.id.tv_install_leftaction, getString(R.string.NewPush_BatteryPush3))
            }
        }

        // This is the last intent in each activities array built below, so
        // NotificationCleanActivity opens on top of the splash screen. notifyId 1108 matches the
        // id the notification is posted under.
        val intent = Intent(context, NotificationCleanActivity::class.java).apply {
            action = "install"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("notifyId", 1108)
            putExtra("key_event_click", "install")
        }
        val installIntent = Intent(context, NotifySplashActivity::class.java).apply {
            putExtra("type", 9)
            putExtra("isForeground", BaseApplication.isForeground)
            putExtra("come_from", "notice")
            putExtra("key_event_click", "install")
            putExtra("install_pkg_info", info)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Request code 0 with FLAG_UPDATE_CURRENT, so a repeated post refreshes the extras,
        // including the PackageInfo, of a matching PendingIntent.
        val finalIntent = PendingIntent.getActivities(context,
                0,
                arrayOf<Intent>(installIntent, intent),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

        // The compact layout has no left action or settings button, so nothing past this point
        // applies to it.
        if(simpleLayout){
            view.setOnClickPendingIntent(R.id.reminder_button, finalIntent)
            return
        }

        bigView?.apply{
            setOnClickPendingIntent(R.id.remind_notification_layout, finalIntent)
        }

        view.setOnClickPendingIntent(R.id.tv_install_rightaction, finalIntent)

        // 左侧点击事件
        val right_intent = Intent(context, NotificationCleanReceiver::class.java).apply{
            putExtra("notifyId", 1108)
            putExtra("key_event_click", "install")
        }
        // The left action sends a broadcast to NotificationCleanReceiver instead of opening an
        // activity. It carries the same notifyId and click key as the right action.
        view.setOnClickPendingIntent(R.id.tv_install_leftaction, PendingIntent.getBroadcast(context,1, right_intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))

        // The settings button opens the splash screen with type 10 and no package info, followed
        // by the same NotificationCleanActivity intent, under request code 3.
        val clickIntent2 = Intent(context, NotifySplashActivity::class.java).apply {
            putExtra("type", 10)
            putExtra("isForeground", BaseApplication.isForeground)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        val intentlist = arrayOf<Intent>(clickIntent2, intent)
        val clickPI2 = PendingIntent.getActivities(context, 3, intentlist, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        view.setOnClickPendingIntent(R.id.install_setting, clickPI2)
    }

    /**
     * Any Throwable is passed on as an Exception, so a failure posts nothing and the caller logs a fail.
     */
    private fun showInstallNotification(info:PackageInfo) {
        try {
            // Used only as the full-screen intent. It opens AppInstallActivity with the installed
            // package.
            val intent = Intent(context, AppInstallActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("install_pkg_info", info)
            }

            val notificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Any earlier notification under 1108 is removed before the new one is built,
            // including one posted by UnInstallService.
            notificationManager?.also { notificationManager!!.cancel(1108) }

            val finalIntent = PendingIntent.getActivities(context,
                    100,
                    arrayOf(intent),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

            // The compact layout is used only below Android 12. For example, on API 31 the full
            // install layout is used even when the compact style is on.
            val remindWindow = CommonHelper.isCompactNotificationStyle() &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S

            val layoutId = if (remindWindow) {
                R.layout.notification_remind_window_simple
            } else {
                R.layout.notification_install_reminder
            }

            // A separate layout for Android 12 and later. On older versions bigView stays null,
            // and bindInstallViews skips it.
            val bigView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                RemoteViews(context!!.packageName, R.layout.notification_install_reminder_12)
            } else {
                null
            }

            // The collapsed view's root click is cleared, so only its buttons respond.
            val views = RemoteViews(context!!.packageName, layoutId).apply {
                setOnClickPendingIntent(R.id.remind_notification_layout, null)
            }

            bindInstallViews(context, views, info, remindWindow,bigView)

            // The channel is created on every call. For a channel that already exists, Android
            // keeps the importance that is already set.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                val notificationChannel = NotificationChannel("install_channel",
                        "install_channel",
                        NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.description = getString(R.string.Notification_Catalog_Important_Describe)
                notificationManager?.createNotificationChannel(notificationChannel)
            }

            // On Android 12 and later bigView is never null here, so the _12 layout is the
            // collapsed content and the full views become the expanded view.
            val finalView = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S || bigView == null) views else bigView
            val mBuilder = NotificationCompat.Builder(context!!, "install_channel")
                    .setSmallIcon(R.drawable.ic_stat_name).setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCustomContentView(finalView)

            // The full-screen intent is skipped only when ImageLoader reports a limit and the
            // device is below Android 10. For example, limited on API 28 means no full-screen
            // intent, while on API 29 it is always set.
            if (!ImageLoader.isFullScreenIntentLimited() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mBuilder.setFullScreenIntent(finalIntent, true)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mBuilder.setCustomBigContentView(views)
            }
            notificationManager?.notify(1108, mBuilder.build())
        } catch (e: Throwable) {
            // A checked Exception is rethrown unchanged. Any other Throwable, such as an Error, is
            // wrapped in a RuntimeException.
            throw if (e is Exception) e else RuntimeException(e)
        }
    }

    /**
     * logPushShow runs only after the notification is posted, so with notifications disabled only
     * a fail is logged.
     */
    private fun handleInstallWithPermission(info:PackageInfo) {
        try {
            if (!PermissionsHelper.isNotificationEnabled(this)) {
                PushStats.logPushFail("install")
            } else {
                showInstallNotification(info)
                PushStats.logPushShow("install")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            PushStats.logPushFail("install")
        }
    }

    /**
     * Stores the service as context before any onStartCommand can run.
     */
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }


    /**
     * Always returns whatever Service's default onStartCommand gives. A null intent does nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let{

            // Without a PackageInfo extra there is nothing to scan or show.
            val info = intent.getParcelableExtra<PackageInfo>("install_pkg_info")
            if (info == null) {
                return super.onStartCommand(intent, flags, startId)
            }

            // For a replaced (updated) app the install notification is suppressed, but a threat
            // notification can still be shown.
            val isReplace = intent.getBooleanExtra("is_replace", false)

            // 有存储权限时先扫描新安装的应用
            if (PermissionHelper.hasStorageAccess()){

                try {
                    val packageManager = packageManager
                    // If the package is already gone, getApplicationInfo throws. The catch below
                    // prints it and nothing is shown or logged.
                    val applicationInfo = packageManager.getApplicationInfo(info.packageName, 0)
                    val threatScanner = ThreatScanner.instance
                    threatScanner.scanInstalledApp(applicationInfo, null, null, object : ThreatScanner.ScanCallback{
                        override fun onThreatsFound(threats: ArrayList<ThreatInfo>?) {
                            // A null or empty threat list counts as clean.
                            if (CommonUtils.isEmptyCollection(threats)) {
                                if (!isReplace) {
                                    handleInstallWithPermission(info)
                                }
                            } else {
                                // The results are saved, but only the first threat is passed to
                                // the notification.
                                ThreatScanner.saveScanResults(threats, false)
                                val threatInfo = threats!![0]
                                val fileName = threatInfo!!.fileFullPath
                                val virusName = threatInfo!!.virusName
                                val packageName = threatInfo!!.packageName
                                val scanner = ThreatScanner.instance
                                val installedPackageName = info.packageName
                                val appName: String = getAppName(info)
                                scanner.showThreatNotification(this@InstallService, installedPackageName, virusName, threatInfo)
                                return
                            }
                        }

                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else {
                // Without storage access there is no scan, so every new (non-replace) install goes
                // straight to the notification path.
                if (!isReplace) {
                    handleInstallWithPermission(info)
                }
            }

        }
        return super.onStartCommand(intent, flags, startId)

    }

}
