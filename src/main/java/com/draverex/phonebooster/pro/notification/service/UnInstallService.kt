/*
 * Posts a notification after an app is uninstalled, unless a filter or an open app-manager screen
 * suppresses it. onStartCommand first picks a filter check from ImageLoader's switch state or,
 * otherwise, the user's member level. It then checks whether AppManageActivity is on the activity
 * stack and whether notifications are enabled. showUninstallNotification builds the views, has
 * bindUninstallViews fill them, and posts under id 1108 on "install_channel", the same id and
 * channel InstallService uses, so each replaces the other. Errors while building are caught inside
 * showUninstallNotification, so onStartCommand logs a show whenever that call returns.
 */
package com.draverex.phonebooster.pro.notification.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.metrics.tracking.PushStats
import com.draverex.phonebooster.pro.notification.receiver.NotificationCleanReceiver
import com.draverex.phonebooster.pro.notification.ui.AppUninstallActivity
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationCleanActivity
import com.draverex.phonebooster.pro.notification.ui.NotifySplashActivity
import com.draverex.phonebooster.pro.ui.appmanage.AppManageActivity
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.language.LanguageUtils
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.ImageLoader

import outlined.base.app.util.ContextProvider

class UnInstallService : Service() {

    /**
     * Assigned in onCreate. Building reads it with ?. in most places but with !! for the builder.
     */
    private var context:Context? = null

    public override fun attachBaseContext(context: Context) {
        super.attachBaseContext(LanguageUtils.wrap(context))
    }

    /**
     * Unlike the install binding, no emptiness check guards the text. The tip goes only to the
     * collapsed view, and bigView receives just the root click.
     */
    private fun bindUninstallViews(context: Context?, view: RemoteViews, pkgName:String?, simpleLayout:Boolean, bigView:RemoteViews?) {
        val tipStr = getString(R.string.NewPush_UninstallPush1)
        if(simpleLayout) {
            view.setTextViewText(R.id.reminder_text, tipStr)
        } else {
            view.setTextViewText(R.id.tv_uninstall_reminder, tipStr)
        }

        val intent = Intent(context, NotificationCleanActivity::class.java).apply {
            action = "install"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("notifyId", 1108)
        }
        // type 12 with the current time. pkgName is added only when it is neither null nor empty.
        val installIntent = Intent(context, NotifySplashActivity::class.java).apply {
            putExtra("type", 12)
            putExtra("isForeground", BaseApplication.isForeground)
            putExtra("come_from", "notice")
            putExtra("come_start_time", System.currentTimeMillis())
            if (!TextUtils.isEmpty(pkgName)) {
                putExtra("pkgName", pkgName)
            }
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // FLAG_UPDATE_CURRENT refreshes the extras, so pkgName and come_start_time reflect the
        // latest uninstall.
        val finalIntent = PendingIntent.getActivities(context,
                0,
                arrayOf<Intent>(installIntent, intent),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

        if(simpleLayout){
            view.setOnClickPendingIntent(R.id.reminder_button, finalIntent)
            return
        }
        view.setOnClickPendingIntent(R.id.tv_uninstall_rightaction, finalIntent)

        bigView?.apply {
            setOnClickPendingIntent(R.id.remind_notification_layout, finalIntent)
        }

        // 左侧点击事件
        val right_intent = Intent(context, NotificationCleanReceiver::class.java).apply {
            putExtra("notifyId", 1108)
        }
        // The left action broadcasts to NotificationCleanReceiver with notifyId 1108.
        view.setOnClickPendingIntent(R.id.tv_uninstall_leftaction, PendingIntent.getBroadcast(context,1, right_intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))
    }

    private fun showUninstallNotification(pkgName:String?){
        // Any Throwable is caught and dropped, so a failure posts nothing and is not reported to
        // onStartCommand.
        try{
            val intent = Intent(context,AppUninstallActivity::class.java).apply{
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager?.also {
                notificationManager!!.cancel(1108)
            }

            val finalIntent = PendingIntent.getActivities(context,
                    100,
                    arrayOf(intent),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

            // Because of &&, CommonHelper.isCompactNotificationStyle() is not called on Android 12 and later.
            val remindWindow = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S &&
                    CommonHelper.isCompactNotificationStyle()

            val layoutId = if (remindWindow) {
                R.layout.notification_remind_window_simple
            } else {
                R.layout.notifiy_uninstall_reminder
            }

            val views = RemoteViews(context?.packageName,layoutId).apply{
                setOnClickPendingIntent(R.id.remind_notification_layout, null)
            }

            val bigView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                RemoteViews(context?.packageName, R.layout.notifiy_uninstall_reminder_12)
            } else {
                null
            }

            bindUninstallViews(context,views,pkgName,remindWindow,bigView)

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                val notificationChannel = NotificationChannel("install_channel",
                        "install_channel" ,
                        NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.description = getString(R.string.Notification_Catalog_Important_Describe)
                notificationManager?.createNotificationChannel(notificationChannel)
            }

            // On Android 12 and later the _12 layout is the collapsed content and views is set as
            // the expanded view.
            val finalView = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) views else bigView
            val mBuilder =  NotificationCompat.Builder(context!!,"install_channel")
                    .setSmallIcon(R.drawable.ic_stat_name).setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCustomContentView(finalView)

            // Same rule as the install notification: the full-screen intent is omitted only when
            // limited and below Android 10.
            if (!ImageLoader.isFullScreenIntentLimited() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mBuilder.setFullScreenIntent(finalIntent, true)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mBuilder.setCustomBigContentView(views)
            }
            notificationManager?.notify(1108, mBuilder.build())
        }catch(e:Throwable){

        }
    }

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // True only when ImageLoader has a switch state and the switch is on. This picks which
        // filter check applies.
        val isForeground = ImageLoader.getSwitchState() != null && ImageLoader.isSwitchOn()
        val filter = if(isForeground){
             ContextProvider.isUninstallPushFiltered()
        }else{
            // The Boolean passed in is whether the member level is above 0. With no user or no
            // level, 0 is used, so false is passed.
            ContextProvider.isUninstallPushFilteredForUser(UserCache.getUser()?.memberlevel?:0 > 0)
        }

        if(filter){
            // For a null intent 0 is returned, the value of START_STICKY_COMPATIBILITY.
            return intent?.let{
                super.onStartCommand(intent, flags, startId)
            }?:0
        }

        // No notification is posted while AppManageActivity is on the stack.
        if(com.pelrivik.android.base.ActivityStack.getInstance().hasActivity(AppManageActivity::class.java.name)){
            return intent?.let{
                super.onStartCommand(intent, flags, startId)
            }?:0
        }

        intent?.apply {
            val pkgName = intent.getStringExtra("pkgName")
            try {
                // Nothing runs while context is still null.
                context?.let {
                    if (!PermissionsHelper.isNotificationEnabled(this@UnInstallService)) {
                        PushStats.logPushFail("uninstall")
                        // Because let is inline, this return leaves onStartCommand itself.
                        return super.onStartCommand(intent, flags, startId)
                    }
                    showUninstallNotification(pkgName)
                    PushStats.logPushShow("uninstall")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                PushStats.logPushFail("uninstall")
            }
        }

        return intent?.let{
            super.onStartCommand(intent, flags, startId)
        }?:0
    }
}
