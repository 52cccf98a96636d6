/*
 * Guides the user to grant notification-listener access for the information protection feature,
 * then moves them on to the protection page or the notification list. On each resume it redraws
 * the permission rows, marks what is missing and wires the click handlers. Opening the settings
 * screen also shows a guide overlay and starts a one-second Handler poll that reopens this
 * activity once access is granted. onRestart then records the switch and routes onward. The two
 * interval-based helpers keep their subscription in mDisposable, which is cleared on any activity
 * result or when the page stops while finishing.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.command.CleanNotificationCommand
import com.draverex.phonebooster.pro.command.NotificationDataChangedCommand
import com.draverex.phonebooster.pro.data.local.helper.InformationProtectionNotificationDaoHelper
import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class InformationProtectionEnableActivity : BaseActivity() {
    /** The page as the deferred usage-guide runnables (GuideUsageRunnable, GuideUsageRunnable2) hold it. */
    class EnableActivityCallback(@JvmField val activity: InformationProtectionEnableActivity)

    /**
     * Holds a reference to this page and declares no behaviour of its own.
     */
    class INFOR_PROTECTION_SSID_Handler(val activity: InformationProtectionEnableActivity)


    var permission = ""
    /**
     * Subscription of whichever one-second interval poll was started last; each auto-turn method
     * overwrites it, and dispose() cancels it and resets it to null.
     */
    private var mDisposable: Disposable? = null

    companion object {
        /**
         * Request code sent with the notification-listener settings screen; onActivityResult does
         * not branch on request codes and disposes polling for any result.
         */
        const val ACTION_REQUEST_NOTIFICATION_SETTINGS = 300
        const val CODE_REQUEST_ALERT_WINDOW = 101 //悬浮窗权限
        const val CODE_REQUEST_USAGE = 102 //读取统计数据权限
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_information_protection_enable
    }

    override fun injectorCompontent() {}

    override fun initData() {}

    override fun initListener() {}

    /**
     * Only logs the show event and sets the title bar here; the permission rows are built in
     * onResume so they are redrawn after every return from a settings screen.
     */
    override fun initView(savedInstanceState: Bundle?) {
        onClickEvent("SocialInforProtect_Guid_Show")
        addStatusBar()
        mPTitleBarView.setSubPageTitle(R.string.InformationProtection_Title)
    }

    /**
     * Runs when the user comes back to this instance, e.g. from the settings screen. The pending
     * permission poll is removed first so it cannot also relaunch the page. If access is not yet
     * granted nothing happens here and onResume redraws the rows. If it is granted, the switch is
     * recorded and the user is routed onward, and finish() removes this page from the back stack.
     */
    override fun onRestart() {
        super.onRestart()
        //检查权限是否赋予
        HandlerHelper.getHandler().removeCallbacks(checkPermissionRun)
        if (PermissionsHelper.hasPermission(HandlerHelper.getInstance().getContext(), "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
            setSwitchOn()
            EventTracker.trackEvent("Sum_InformationProtection_Use ")
            if (PermissionsHelper.hasPermission(HandlerHelper.getInstance().getContext(), "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                // The flag was just written by setSwitchOn: with queryCount 3 it is true and the
                // list opens. With 0 it keeps whatever value it had before, false by default, so
                // the protection page opens.
                if (SharedPrefs.getInstance().getBoolean("information_protection_direct_open_list", false)) {
                    //直接打开通知列表
                    startActivity(Intent(this@InformationProtectionEnableActivity, InformationProtectionNotificationListActivity::class.java))
                } else {
                    //打开信息保护
                    startActivity(Intent(this@InformationProtectionEnableActivity, InformationProtectionActivity::class.java))
                }
            } else {
                startActivity(Intent(this@InformationProtectionEnableActivity, InformationProtectionEnableActivity::class.java))
            }
            finish()
        }
    }

    /**
     * The permission rows are rebuilt on every resume, and any running clean scan is cancelled and
     * marked inactive while this page is in front.
     */
    override fun onResume() {
        super.onResume()
        showPermissionPage()
        CleanScanManager.instance.cancel()
        CleanScanManager.instance.setActive(false)
    }

    /**
     * Polling is disposed only when the page is really going away; a plain stop, as when a
     * settings screen covers it, leaves the poll running.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed()) {
            dispose()
        }
    }

    /**
     * Any returning result ends polling, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dispose()
    }

    /**
     * A self-rescheduling check run on the shared Handler every 1000 ms. It stops if the page is
     * finishing or destroyed, or once access is granted, in which case it starts this activity
     * class again to bring the user back from settings. Otherwise it reposts itself. A thrown
     * exception is swallowed before the repost, so the loop also ends then.
     */
    private val checkPermissionRun = object : Runnable {
        override fun run() {
            try {
                if (isFinishingOrDestroyed()) {
                    HandlerHelper.getHandler().removeCallbacks(this)
                    return
                }

                if (PermissionsHelper.hasPermission(HandlerHelper.getInstance().getContext(), "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                    HandlerHelper.getHandler().removeCallbacks(this)

                    val intent = Intent(this@InformationProtectionEnableActivity, this@InformationProtectionEnableActivity::class.java)
                    startActivity(intent)
                } else {
                    HandlerHelper.getHandler().postDelayed(this, 1000)
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Posts the first check after 1000 ms. removeCallbacks in the runnable and in onRestart clears
     * every pending post of it, so repeated calls do not leave stray checks behind.
     */
    private fun startCheckPermissionTimer() {
        try {
            HandlerHelper.getHandler().postDelayed(checkPermissionRun, 1000)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Persists the switch first. When the notification table already has rows it also sets the
     * direct-open flag and posts CleanNotificationCommand. NotificationDataChangedCommand is
     * posted in both cases. Because the flag is written here, it must run before onRestart reads
     * it.
     */
    private fun setSwitchOn() {
        SharedPrefs.getInstance().putBoolean("information_protection_switch_on", true)
        //判断是否有缓存数据，如果有直接打开通知列表
        val list = InformationProtectionNotificationDaoHelper().queryCount()
        if (list > 0) {
            //直接打开通知列表
            SharedPrefs.getInstance().putBoolean("information_protection_direct_open_list", true)
            EventBus.getInstance().post(CleanNotificationCommand())
        }
        //信息保护开关打开
        EventBus.getInstance().post(NotificationDataChangedCommand())

    }

    /**
     * Hides the alert-window row and shows the permission container before the rows are filled in.
     */
    private fun showPermissionPage() {
        val layout= findViewById<View>(id.layout_alertWin) as LinearLayout
        layout.visibility= View.GONE
        val layoutPermission= findViewById<View>(id.layoutPermission) as LinearLayout
        layoutPermission.visibility= View.VISIBLE
        initPermissionView()
    }

    /**
     * Rebuilds the list of missing items on every call. "BACKGROUND_POP" is an internal marker,
     * not a platform permission name. Each call replaces the previous click listeners, so the
     * Start button captures the list from the latest resume.
     */
    private fun initPermissionView() {
        val lackPermissionlist = ArrayList<String>()

        //判断后台弹出页面权限是否开启
        if (!PermissionSettingsHelper.isBackgroundPopAllowed(this)) {
            lackPermissionlist.add("BACKGROUND_POP")
        }

        if (!PermissionsHelper.hasPermission(HandlerHelper.getInstance().getContext(), "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
            lackPermissionlist.add("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")
        }

        // The notification-listener row shows the unopened text in color t4 when access is
        // missing, and the opened text in t3 otherwise.
        if (lackPermissionlist.contains("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
            (findViewById<View>(id.switch_usage) as TextView).text = getString(com.atn.smart.cleanmaster.R.string.Selfstarting_PermissionCheckDialoge_Unopened)
            (findViewById<View>(id.switch_usage) as TextView).setTextColor(ContextCompat.getColor(this,R.color.t4))
        } else {
            (findViewById<View>(id.switch_usage) as TextView).text = getString(com.atn.smart.cleanmaster.R.string.Selfstarting_PermissionCheckDialoge_Opened)
            (findViewById<View>(id.switch_usage) as TextView).setTextColor(ContextCompat.getColor(this,R.color.t3))
        }


        (findViewById<View>(id.btnStart) as Button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // openLackPermission decides on a fresh access check, so access granted after the
                // list was built still leads straight to the protection page.
                openLackPermission(lackPermissionlist)
            }
        })

        //后台弹出界面
        (findViewById<View>(id.layout_bgPop) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            // Opens the background-pop settings, then starts the usage guide in mode 1 500 ms
            // later so that it is launched after the settings screen.
            override fun onClick(v: View) {
                PermissionSettingsHelper.openPermissionSettings(this@InformationProtectionEnableActivity)
                HandlerHelper.postDelayed(object : Runnable {
                    override fun run() {
                        GuideUsageActivity.start(this@InformationProtectionEnableActivity, 1)
                    }
                }, 500)
            }
        })


        (findViewById<View>(id.layout_alertWin) as LinearLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The overlay permission request is tagged with CODE_REQUEST_ALERT_WINDOW, so its
                // result reaches onActivityResult and stops polling.
                PermissionsHelper.requestAlertWindowPermission(this@InformationProtectionEnableActivity, CODE_REQUEST_ALERT_WINDOW, false)
            }
        })

        (findViewById<View>(id.layout_usage) as LinearLayout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Without access this goes through the settings-and-guide flow; with access it
                // goes straight to the protection page.
                if (!PermissionsHelper.hasPermission(HandlerHelper.getInstance().getContext(), "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                    openNotificationListrnerPermissions()
                } else {
                    startInofProtActivity()
                }
            }
        })
    }

    /**
     * Routes on the current notification-listener access only: missing access opens settings,
     * granted access goes to the protection page.
     */
    private fun openLackPermission(lackPermissionList: ArrayList<String>) {
        if (!PermissionsHelper.hasPermission(this, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
            openNotificationListrnerPermissions()
        } else {
            startInofProtActivity()
        }
    }

    /**
     * Polls once a second and walks the user through the missing permissions once background pop
     * has been allowed. The AtomicBooleans act as one-shot latches, where true means not yet
     * handled. The one-element array is a mutable stage value the lambda can change. Example: with
     * both the overlay and usage-stats permissions listed, stage 1 requests the overlay
     * permission. Once that is granted, stage 3 requests usage stats. Once that is granted, the
     * page is relaunched, ENABLE_ACTION is posted and polling ends. If neither is listed, the
     * stage stays 0 and the ticks do nothing further.
     */
    private fun autoTurnToNextPermissionFromBgPop(lackPermissionList: ArrayList<String>) {
        val bgPopHasHandled = AtomicBoolean(true) //后台弹框权限是否已经处理标识
        val alertWindowHasHandled = AtomicBoolean(true) ////悬浮窗权限是否已经处理标识
        //type: 0:没有需要处理的权限，目前只有需要处理后台弹出界面权限
        //type: 1: 悬浮窗权限和使用情况访问权限需要处理
        //type: 2: 只有悬浮窗需要处理
        //type: 3: 只有使用情况访问权限需要处理
        val type = intArrayOf(0)
        // Observable.interval emits on RxJava's computation scheduler by default, not the main
        // thread. The empty error consumer ends the subscription silently on any failure.
        mDisposable = Observable.interval(1, TimeUnit.SECONDS).subscribe(Consumer<Long> {
            // Runs once: the latch is cleared before the stage is chosen. The stage checks below
            // run later in this same tick, so stage 1 or 2 can advance at once if the overlay is
            // already granted.
            if (bgPopHasHandled.get() && PermissionsHelper.hasBackgroundPopPermission(this@InformationProtectionEnableActivity.applicationContext)) {
                bgPopHasHandled.set(false)
                HandlerHelper.post(WidgetActionRunnable.DISABLE_ACTION)

                //后台弹出权限已单独开启提示
                SharedPrefs.getInstance().putBoolean("open_background_pop_permission", true)
                if (lackPermissionList.contains("android.permission.SYSTEM_ALERT_WINDOW") && lackPermissionList.contains("android.permission.PACKAGE_USAGE_STATS")) {
                    type[0] = 1
                    PermissionsHelper.requestAlertWindowPermission(this@InformationProtectionEnableActivity, CODE_REQUEST_ALERT_WINDOW, false)
                }

                if (lackPermissionList.contains("android.permission.SYSTEM_ALERT_WINDOW") && !lackPermissionList.contains("android.permission.PACKAGE_USAGE_STATS")) {
                    type[0] = 2
                    PermissionsHelper.requestAlertWindowPermission(this@InformationProtectionEnableActivity, CODE_REQUEST_ALERT_WINDOW, false)
                }

                if (!lackPermissionList.contains("android.permission.SYSTEM_ALERT_WINDOW") && lackPermissionList.contains("android.permission.PACKAGE_USAGE_STATS")) {
                    type[0] = 3
                    PermissionsHelper.requestUsageStatsPermission(this@InformationProtectionEnableActivity, CODE_REQUEST_USAGE)
                    HandlerHelper.postDelayed(object : Runnable {
                        override fun run() {
                            GuideUsageActivity.start(this@InformationProtectionEnableActivity, 1)
                        }
                    }, 500)
                }
            }

            //悬浮窗权限开启后跳转到使用情况访问权限页面
            if (!bgPopHasHandled.get() && type[0] == 1 && alertWindowHasHandled.get()) {
                if (PermissionsHelper.hasPermission(this@InformationProtectionEnableActivity, "android.permission.SYSTEM_ALERT_WINDOW")) {
                    alertWindowHasHandled.set(false)
                    try {
                        finishActivity(CODE_REQUEST_ALERT_WINDOW)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    type[0] = 3
                    PermissionsHelper.requestUsageStatsPermission(this@InformationProtectionEnableActivity, CODE_REQUEST_USAGE)
                    HandlerHelper.postDelayed(object : Runnable {
                        override fun run() {
                            GuideUsageActivity.start(this@InformationProtectionEnableActivity, 1)
                        }
                    }, 500)
                }
            }

            //只有悬浮窗需要处理，关闭页面
            if (!bgPopHasHandled.get() && type[0] == 2) {
                if (PermissionsHelper.hasPermission(this@InformationProtectionEnableActivity, "android.permission.SYSTEM_ALERT_WINDOW")) {
                    try {
                        finishActivity(CODE_REQUEST_ALERT_WINDOW)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        val intent = Intent(this@InformationProtectionEnableActivity, InformationProtectionEnableActivity::class.java)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    dispose()
                }
            }

            // This is the final stage for both the direct path and the path that came through
            // stage 1. It finishes the usage request, relaunches the page and re-enables the
            // widget action.
            if (!bgPopHasHandled.get() && type[0] == 3) {
                if (PermissionsHelper.hasUsageStatsPermission(this@InformationProtectionEnableActivity)) {
                    try {
                        finishActivity(CODE_REQUEST_USAGE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        val intent = Intent(this@InformationProtectionEnableActivity, InformationProtectionEnableActivity::class.java)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    HandlerHelper.post(WidgetActionRunnable.ENABLE_ACTION)
                    dispose()
                }
            }
        }, Consumer<Throwable> { })
    }

    /**
     * Polls once a second for a single requested permission, using one latch. For the overlay
     * permission, the grant finishes that request. If usage stats are also missing, they are
     * requested with the guide in mode 0 and polling goes on until the block below sees them
     * granted. Otherwise the page is relaunched and polling ends. For the usage-stats permission,
     * the grant finishes the request, relaunches the page and ends polling. Any other string makes
     * every tick a no-op.
     */
    private fun autoTurnToNextPermission(permission: String, lackPermissionList: java.util.ArrayList<String>) {
        val hasHandled = AtomicBoolean(true)
        mDisposable = Observable.interval(1, TimeUnit.SECONDS).subscribe(Consumer<Long> {
            if (permission == "android.permission.SYSTEM_ALERT_WINDOW") {
                if (hasHandled.get() && PermissionsHelper.hasPermission(this@InformationProtectionEnableActivity, "android.permission.SYSTEM_ALERT_WINDOW")) {
                    hasHandled.set(false)
                    try {
                        finishActivity(CODE_REQUEST_ALERT_WINDOW)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (lackPermissionList.contains("android.permission.PACKAGE_USAGE_STATS")) {
                        PermissionsHelper.requestUsageStatsPermission(this@InformationProtectionEnableActivity, CODE_REQUEST_USAGE)
                        HandlerHelper.postDelayed(object : Runnable {
                            override fun run() {
                                GuideUsageActivity.start(this@InformationProtectionEnableActivity, 0)
                            }
                        }, 500)
                    } else {
                        val intent = Intent(this@InformationProtectionEnableActivity, InformationProtectionEnableActivity::class.java)
                        startActivity(intent)
                        dispose()
                    }
                }

                // This only fires after the overlay step has cleared the latch. It can fire in
                // that same tick if usage access already exists.
                if (!hasHandled.get() && PermissionsHelper.hasUsageStatsPermission(this@InformationProtectionEnableActivity)) {
                    //打开信息保护页面
                    val intent = Intent(this@InformationProtectionEnableActivity, InformationProtectionEnableActivity::class.java)
                    startActivity(intent)
                    dispose()
                }
            } else if (permission == "android.permission.PACKAGE_USAGE_STATS") {
                if (PermissionsHelper.hasUsageStatsPermission(this@InformationProtectionEnableActivity)) {
                    try {
                        finishActivity(CODE_REQUEST_USAGE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        val intent = Intent(this@InformationProtectionEnableActivity, InformationProtectionEnableActivity::class.java)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    dispose()
                }
            }
        }, Consumer<Throwable> { })
    }

    /**
     * Opens the listener settings with request code 300. After 500 ms it shows the guide in mode 0
     * and starts the poll, so the first check happens about 1.5 s after the tap.
     */
    internal fun openNotificationListrnerPermissions() {
        PermissionHelper.openNotificationListenerSettings(this, ACTION_REQUEST_NOTIFICATION_SETTINGS)
        HandlerHelper.postDelayed(object : Runnable {
            override fun run() {
                GuideUsageActivity.start(this@InformationProtectionEnableActivity, 0)
                startCheckPermissionTimer()
            }
        }, 500)
    }

    /**
     * 跳转到信息保护页面
     */
    internal fun startInofProtActivity() {
        // The switch is recorded and the events posted before the page opens, and finish() keeps
        // back navigation from returning here.
        setSwitchOn()
        startActivity(Intent(this@InformationProtectionEnableActivity, InformationProtectionActivity::class.java))
        finish()
    }

    /**
     * Safe to call repeatedly: after the first call the field is null and later calls do nothing.
     */
    private fun dispose() {
        mDisposable?.dispose()
        mDisposable= null
    }
}
