/*
 * Shows a two-row guide asking the user to turn on notifications and lockscreen notification
 * visibility, then watches for the result. Construction uses a stored flag and the ROM family to
 * decide whether to inflate and draw the rows or hide the view. updateGuideView paints each row as
 * done or pending and attaches GuideClickListener. A click opens system settings and reports mode
 * 10 or 11 to statusCallBack, which records the mode, arms pendingRestart and starts pollRunnable;
 * once the matching permission is granted, the poll starts the host activity's class again.
 * Several SharedPrefs flags carry this state across launches.
 */
package com.draverex.phonebooster.pro.widget

import android.app.Activity
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationManagerCompat
import ad.util.CommonUtils
import com.draverex.phonebooster.pro.ui.filerecovery.util.TrashDataManager
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs

class NotificationSettingPermissionGuideControllView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    // Set only when the guide is shown at construction; while it is null or finishing,
    // updateGuideView and the default callback do nothing.
    var activity: Activity? = null
    private val initialMode: Int = -1
    // Stays at -1 until a click reports 10 or 11, so a poll before then counts as not granted.
    private var activeMode = initialMode
    // Starts from the saved lockscreen flag and becomes true after a lockscreen-row click; it
    // serves as the fallback answer when channels give no clear grant.
    internal var lockscreenVisible: Boolean = false
    // Set by the callback and cleared by the poll when it restarts, so a grant leads to a restart
    // only after a click has armed it.
    private var pendingRestart: Boolean = false

    // Polls every second until the requested permission is granted, then restarts the host activity.
    private val pollRunnable = object : Runnable {
        // Each run re-reads the permission for activeMode. If it is not granted, or no click is
        // pending, the runnable reposts itself after 1000 ms, so it keeps running until the
        // activity finishes, a restart happens or stopPolling is called.
        override fun run() {
            if (this@NotificationSettingPermissionGuideControllView.context == null ||
                (this@NotificationSettingPermissionGuideControllView.context as Activity).isFinishing
            ) {
                HandlerHelper.getMainHandler().removeCallbacks(this)
                return
            }
            val granted = when (activeMode) {
                10 -> PermissionsHelper.isNotificationEnabled(this@NotificationSettingPermissionGuideControllView.activity)
                11 -> {
                    val manager = this@NotificationSettingPermissionGuideControllView.context?.let { NotificationManagerCompat.from(it) }
                    var lockscreenGranted = false
                    // Below Android O, or without a manager, the lockscreen permission is never
                    // reported as granted here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
                        try {
                            val channels = manager.notificationChannels
                            if (channels != null) {
                                for (channel in channels) {
                                    channel.lockscreenVisibility
                                    channel.id
                                    // Channels are checked in order: SECRET ones are skipped, the
                                    // first PRIVATE or PUBLIC grants, and any other value ends the
                                    // scan ungranted. Example: [SECRET, PUBLIC] grants, while a
                                    // default no-override channel ahead of a PUBLIC one does not.
                                    if (channel.lockscreenVisibility == Notification.VISIBILITY_PRIVATE ||
                                        channel.lockscreenVisibility == Notification.VISIBILITY_PUBLIC
                                    ) {
                                        lockscreenGranted = true
                                        break
                                    } else if (channel.lockscreenVisibility != Notification.VISIBILITY_SECRET) {
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    lockscreenGranted
                }
                else -> false
            }
            // The restart starts a fresh instance of the context's own activity class and, because
            // the runnable does not repost, ends the polling chain.
            if (granted && pendingRestart) {
                pendingRestart = false
                val intent = Intent(context, context.javaClass)
                context.startActivity(intent)
            } else {
                HandlerHelper.getMainHandler().postDelayed(this, 1000L)
            }
        }
    }
    var mode = 10

    init {
        lockscreenVisible = SharedPrefs.getInstance().getBoolean("noti_lockscreen_visibility", false)
        // The guide appears only while the un-click flag is still true (default true) and on one
        // of the listed ROM families; once a refresh stores false, later constructions hide the
        // view.
        if (SharedPrefs.getInstance().getBoolean("notification_setting_permission_guide_result_un_click", true)
            && (CommonUtils.isVivoRom() ||
                CommonUtils.isOppoRom() ||
                CommonUtils.isEmuiRom() ||
                CommonUtils.isMiuiRom() ||
                CommonUtils.isUnknownRom())
        ) {
            // This cast requires the view to be created with an Activity context.
            this.activity = context as Activity
            try {
                inflate(context, R.layout.view_permission_controll_item_single, this)
                // false means a state that is already fully granted hides the view instead of
                // being saved.
                updateGuideView(false)
            } catch (e: Throwable) {
                // Inflation failures leave the view empty.
            }
        } else {
            this.visibility = GONE
        }
    }

    interface StatusCallBack {
        fun onStatusChanged(notificationGuideController: NotificationSettingPermissionGuideControllView, notificationGuideMode: Int)
    }

    // Default handler for reports from GuideClickListener. pendingRestart is set right after the
    // post but still before the first poll, which runs 1000 ms later on the main thread.
    var statusCallBack: StatusCallBack? = object : StatusCallBack {
        override fun onStatusChanged(notificationGuideController: NotificationSettingPermissionGuideControllView, notificationGuideMode: Int) {
            if (activity != null && activity?.isFinishing == false) {
                activeMode = notificationGuideMode
                schedulePoll()
                pendingRestart = true
            }
        }
    }

    private fun updateGuideView(autoEnableNotification: Boolean) {
        // Returns early when there is no live activity or when construction has already set the
        // view to GONE.
        if (activity == null || activity?.isFinishing!!) {
            return
        }
        if (this.visibility != View.VISIBLE) {
            return
        }
        findViewById<TextView>(R.id.tv_title)?.setText(R.string.Lockscreen_realtime)
        findViewById<TextView>(R.id.tv_item_1)?.setText(R.string.Lockscreen_yespush)

        var isShowNotificationBar = false
        // First row: when notifications are on it gets the c5 tint and a check mark; when off it
        // shows its button, and the row opens notification settings through a type-0 listener.
        if (PermissionsHelper.isNotificationEnabled(activity)) {
            CommonUtils.tintImageView(findViewById<AppCompatImageView>(R.id.iv_item_1), R.color.c5)
            findViewById<TextView>(R.id.tv_item_1_btn)?.visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.iv_item_1_step)?.visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_item_1_step)?.setImageResource(R.drawable.choose)
            isShowNotificationBar = true
        } else {
            CommonUtils.tintImageView(findViewById<AppCompatImageView>(R.id.iv_item_1), R.color.i1)
            findViewById<TextView>(R.id.tv_item_1_btn)?.visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_item_1_step)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_item_1)?.setOnClickListener(GuideClickListener(0, this))
        }

        // The lockscreen row is hidden when notifications are off or on the ROM and version pairs
        // that isGuideSupported accepts. Since the constructor admits only the listed families,
        // the row appears only for MIUI, EMUI or unknown ROMs on O or later and Oppo on P or
        // later, never on vivo.
        if (!isShowNotificationBar ||
            CommonUtils.isVivoRom() ||
            (CommonUtils.isMiuiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ||
            (CommonUtils.isEmuiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ||
            (CommonUtils.isOppoRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) ||
            (CommonUtils.isUnknownRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        ) {
            // On refresh with notifications on, the guide is marked done so the next construction
            // hides it; on the initial draw the view hides right away.
            if (autoEnableNotification && isShowNotificationBar) {
                SharedPrefs.getInstance().putBoolean("notification_setting_permission_guide_result_un_click", false)
            }
            if (!autoEnableNotification && isShowNotificationBar) {
                this.visibility = GONE
                return
            }
            findViewById<View>(R.id.llNotificationGuide)?.visibility = View.GONE
        } else {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            var hasAuthForLocked = lockscreenVisible
            // From O on, the saved flag alone no longer decides: any PRIVATE or PUBLIC channel
            // grants, otherwise a non-SECRET channel falls back to lockscreenVisible, and
            // all-SECRET or no channels give false. Example: a single no-override channel with the
            // flag true gives true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                hasAuthForLocked = false
                try {
                    val channels = notificationManagerCompat.notificationChannels
                    for (notificationChannel in channels) {
                        notificationChannel.lockscreenVisibility
                        notificationChannel.id
                        if (notificationChannel.lockscreenVisibility == Notification.VISIBILITY_PRIVATE ||
                            notificationChannel.lockscreenVisibility == Notification.VISIBILITY_PUBLIC
                        ) {
                            hasAuthForLocked = true
                            break
                        } else if (notificationChannel.lockscreenVisibility != Notification.VISIBILITY_SECRET) {
                            hasAuthForLocked = lockscreenVisible
                        }
                    }
                } catch (e: Exception) {
                    // Channel lookup failures count as not granted.
                }
            }

            findViewById<View>(R.id.llNotificationGuide)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_notification_title)?.setText(R.string.Lockscreen_show)
            findViewById<TextView>(R.id.tv_notification)?.setText(R.string.Lockscreen_push)

            TrashDataManager
            // With both rows granted, the initial draw hides the view, while a refresh sets the
            // lock-click flag, marks the guide as done and shows the check mark.
            if (hasAuthForLocked) {
                if (!autoEnableNotification && isShowNotificationBar) {
                    this.visibility = GONE
                    return
                }
                if (!SharedPrefs.getInstance().getBoolean("is_lock_open_on_click_event", true)) {
                    SharedPrefs.getInstance().putBoolean("is_lock_open_on_click_event", true)
                }
                CommonUtils.tintImageView(findViewById<AppCompatImageView>(R.id.iv_notification), R.color.c5)
                findViewById<TextView>(R.id.tv_notification_btn)?.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.iv_notification_step)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.iv_notification_step)?.setImageResource(R.drawable.choose)
                if (autoEnableNotification) {
                    SharedPrefs.getInstance().putBoolean("notification_setting_permission_guide_result_un_click", false)
                }
            } else {
                // When not granted, the lock-click flag is stored false and the row offers its
                // button.
                SharedPrefs.getInstance().putBoolean("is_lock_open_on_click_event", false)
                CommonUtils.tintImageView(findViewById<AppCompatImageView>(R.id.iv_notification), R.color.i1)
                findViewById<TextView>(R.id.tv_notification_btn)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.iv_notification_step)?.visibility = View.GONE
            }
            // The lockscreen row stays clickable even when it is already granted.
            findViewById<View>(R.id.llNotificationGuide)?.setOnClickListener(GuideClickListener(1, this))
        }
    }

    fun refresh() {
        // Unlike the constructor's call, passing true saves a fully granted state instead of
        // hiding the view.
        updateGuideView(true)
    }

    fun stopPolling() {
        // Cancels any queued poll; the next click's callback starts it again.
        HandlerHelper.getMainHandler().removeCallbacks(pollRunnable)
    }

    private fun schedulePoll() {
        try {
            // Each call posts the same runnable once more; exceptions from posting are ignored.
            HandlerHelper.getMainHandler().postDelayed(pollRunnable, 1000L)
        } catch (throwable: Throwable) {
            // Polling is best-effort.
        }
    }

    internal fun openNotificationSettings(autoEnable: Boolean) {
        var lastError = false
        // Tries notification settings first, then the app details page, then the general settings
        // screen, each only if the previous attempt threw.
        try {
            PermissionHelper.openNotificationSettings(activity, 0)
        } catch (e: Exception) {
            e.message
            try {
                PermissionHelper.openAppDetailsSettings(activity, 0)
            } catch (e1: Exception) {
                e1.message
                try {
                    try {
                        activity?.startActivity(Intent(Settings.ACTION_SETTINGS))
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                } catch (e2: Exception) {
                    e2.message
                    lastError = true
                }
            }
        }

        if (lastError) {
            return
        }
        // Both branches schedule a NotificationGuideTask after 500 ms, carrying the autoEnable
        // flag through.
        if (autoEnable) {
            HandlerHelper.postDelayed(NotificationGuideTask(true), 500)
        } else {
            HandlerHelper.postDelayed(NotificationGuideTask(false), 500)
        }
    }

    companion object {
        /**
         * Returns true for vivo on any version, MIUI, EMUI and unknown ROMs below O, and Oppo
         * below P, which is the same rule that hides the lockscreen row in updateGuideView.
         */
        @JvmStatic
        fun isGuideSupported(): Boolean {
            return if (CommonUtils.isVivoRom()) {
                true
            } else if (CommonUtils.isMiuiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                true
            } else if (CommonUtils.isEmuiRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                true
            } else if (CommonUtils.isOppoRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                true
            } else CommonUtils.isUnknownRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O
        }
    }
}
