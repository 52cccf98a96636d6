/*
 * Shows the battery home screen and keeps it in step with the battery state. Each BatteryEvent
 * from the EventBus redraws the level animation, estimated remaining time, temperature, voltage,
 * current mAh, health text, capacity and charge or discharge bar. On start, initData logs the
 * launch source and may estimate and cache a health percentage once at 100 percent. It then loads
 * the last charge record into the health card. Taps go through onClickView to the mode, loss and
 * history screens, the hint and capacity dialogs, or a permission-gated scan. The scan flow can
 * start a one-second poll that waits for permissions and then opens the scan.
 */
package com.draverex.android.battery.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.dialog.AppUsePermissionDialog
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.android.skyunion.component.ComponentProvider
import com.android.skyunion.statistics.EventQueue
import com.android.skyunion.statistics.EventTracker
import com.android.pelrivik.statistics.event.InteractLaunchReporter
import com.draverex.android.battery.R
import com.draverex.android.battery.event.BatteryEvent
import com.draverex.android.battery.data.PhoneStatusManager
import com.draverex.android.battery.data.local.BatteryRecord
import com.draverex.android.battery.data.local.manage.BatteryRecordDaoHelper
import com.draverex.android.battery.drawing.BatteryUtils
import com.draverex.android.battery.navigation.BatteryLauncherImpl
import com.draverex.android.battery.ui.dialog.CapacityDialog
import com.draverex.android.battery.ui.dialog.HealthHintDialog
import com.draverex.android.battery.ui.loss.LossActivity
import com.draverex.android.battery.ui.mode.ModeActivity
import com.draverex.android.battery.widget.BatteryStatus
import com.draverex.android.battery.widget.BatteryStatusBar
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.RemoteConfigUtils
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils
import java.util.Random

/**
 * 电池主页面
 * 两种主要状态：充电和放电
 */
class BatteryMain2Activity : BaseActivity() {

    /**
     * Level taken from PhoneStatusManager when the activity is built, then overwritten by each
     * BatteryEvent; estimateHealth reads it before any event arrives.
     */
    var p = PhoneStatusManager.percent
    /**
     * Read only by estimateHealth, which estimates health only when this equals 2; no event
     * updates it.
     */
    var h = PhoneStatusManager.health
    /**
     * Design capacity in mAh, used for the remaining-time base, the current-mAh tile and the
     * capacity label; the capacity dialog's confirm replaces it.
     */
    var capacity = BatteryUtils.getDesignCapacity(this).toFloat() //电池容量 mAh
    var percent: TextView? = null //手机内部充电百分比
    var batteryMainView: ProgressBar? = null//手机内部充电背景
    private var valueAnimator: ValueAnimator? = null //电量进度动画
    private var hintDialog: HealthHintDialog? = null//状态提示弹窗
    private var capacityDialog: CapacityDialog? = null //容量修改弹窗
    private var mPermissionSingleDialog: AppUsePermissionDialog? = null
    /**
     * Set when the user confirms the permission dialog; onResume and checkPermissionRunnable each
     * clear it when they act on it, so only the first of them resumes the scan.
     */
    private var toSetting = false
    private var helper: BatteryRecordDaoHelper? = null
    /**
     * With showDischarge, records which of the charge or discharge layouts was last applied;
     * upShowCharge and upShowDisCharge keep the two flags opposite.
     */
    private var showCharged = false //是否展示过充电后的UI
    private var showDischarge = false //是否展示过放电后的UI
    private var record: BatteryRecord? = null //上一次充电的记录

    override fun initView(savedInstanceState: Bundle?) {
        // The status bar call is wrapped so a failure there only prints a trace and the rest of
        // the view setup still runs.
        EventTracker.trackEvent("BatteryProtection_Home_Show")
        try {
            addStatusBar(R.color.c1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        goneTopShadow()
        mPTitleBarView.setSubPageTitle(R.string.PowerSaving_Smart_Mode)
        mPTitleBarView.setBackgroundColorResource(R.color.c1)
        percent = findViewById(R.id.tv_percent)
        batteryMainView = findViewById(R.id.battery_main_view)

    }

    override fun getLayoutResID(): Int {
        return R.layout.battery_main_layout_v2
    }

    /**
     * Order matters: the source event is logged first, then health is estimated, so initHealth
     * below sees the updated is_estimate_health flag; week-old records are pruned before the last
     * charge time is read.
     */
    override fun initData() {
        intent?.let {
            paresIntentEvent(it)
        }
        estimateHealth()
        helper = BatteryRecordDaoHelper()
        helper?.deleteOverOneWeek()
        initHealth(helper?.lastChargeTime)
        EventQueue.track(InteractLaunchReporter.createStart())
    }

    override fun initListener() {
        // bindToLifecycle ends the subscription with the activity, so later events never touch
        // views that have been released.
        EventBus.getDefault().observe(BatteryEvent::class.java)
            .compose(bindToLifecycle()).subscribe({ command ->
                val model = command.model
                //计算百分比 启动动画
                p = model.level
                // Any running animation is cancelled first, so two animators never write the same
                // TextView and ProgressBar at once.
                valueAnimator?.let { anim ->
                    runCatching {
                        if (anim.isRunning || anim.isStarted) {
                            anim.cancel()
                        }
                    }
                }
                // Counts from 0 up to the new level over 1000 ms, writing each value to both the
                // percent text and the progress bar.
                valueAnimator = ValueAnimator.ofInt(0, p).apply {
                    duration = 1000
                    addUpdateListener { animation ->
                        val value = animation.animatedValue as Int
                        percent?.text = value.toString()
                        batteryMainView?.progress = value
                    }
                }
                valueAnimator?.start()
                //计算剩余使用时间
                var batteryUseTime = SharedPrefs.getInstance().getLong("battery_use_time", 0L)
                // The base runtime is computed once and cached under battery_use_time, so a later
                // capacity change does not alter it. For example, 4500 mAh gives 4500 / 3000 *
                // 65520000 = 98280000 ms.
                if (batteryUseTime == 0L) {
                    //按每3000mAh可用65520000毫秒估算
                    batteryUseTime = (capacity / 3000L * 65520000L).toLong()
                    SharedPrefs.getInstance().putLong("battery_use_time", batteryUseTime)
                }
                // Scales the full-battery runtime by the level: 98280000 ms at p = 40 gives
                // 39312000 ms.
                val allTime =
                    batteryUseTime.toFloat() * (p.toFloat() / 100f)
                var remainingTime = allTime.toLong()
                var addTime = SharedPrefs.getInstance().getLong("add_save_time", 0L)
                // Only a non-zero add_save_time adds extra time. At a level of 5 or below that
                // extra is replaced by a fixed 600000 ms (ten minutes).
                if (addTime != 0L) {
                    if (p <= 5) {
                        addTime = 10L * 60L * 1000L
                    }
                    remainingTime = allTime.toLong().plus(addTime)
                }
                BatteryUtils.showRemainingTime(remainingTime, this@BatteryMain2Activity)
                //展示温度
                findViewById<BatteryStatus>(R.id.batteryTemp)?.setData(
                    ComponentProvider.getInstance().getFormatter()
                        .formatValue(this, model.temperature.toDouble()),
                    ComponentProvider.getInstance().getFormatter().getUnitSymbol(this),
                    getString(R.string.ChargeProtection_Temperature)
                )
                //电压
                findViewById<BatteryStatus>(R.id.batteryV)?.setData(
                    model.voltage, "V", getString(R.string.ChargeProtection_Voltage)
                )
                //电量
                findViewById<BatteryStatus>(R.id.batteryElectricity)?.setData(
                    (capacity * model.level / 100).toString(), "mAh",
                    getString(R.string.PowerSaving_Current_Capacity)
                )
                //电池健康状态
                findViewById<TextView>(R.id.desc_1)?.text = model.health
                //电池容量
                findViewById<TextView>(R.id.desc_3)?.text = capacity.toString() + " mAh"
                findViewById<TextView>(R.id.desc_2)?.text = model.technology
                // Each event picks exactly one bar mode: discharge draws the usage status and
                // charging draws the charge status, both from the same level.
                if (!model.isCharging) {
                    //放电
                    upShowDisCharge()
                    findViewById<BatteryStatusBar>(R.id.batteryStatusBar)?.setUsingStatus(model.level)
                } else {
                    upShowCharge()
                    findViewById<BatteryStatusBar>(R.id.batteryStatusBar)?.setChargeStatus(model.level)
                }
            }, {
                "battery error : $it"
            })

        //扫描
        findViewById<TextView>(R.id.btn_scan)?.setOnClickListener { onClickView(it) }
        //进入模式页
        findViewById<LinearLayout>(R.id.layout_mode)?.setOnClickListener { onClickView(it) }
        //进入健康页
        findViewById<ConstraintLayout>(R.id.layout_health)?.setOnClickListener { onClickView(it) }
        //进入历史页
        findViewById<ConstraintLayout>(R.id.layout_record)?.setOnClickListener { onClickView(it) }
        //打开状态说明
        findViewById<AppCompatImageView>(R.id.ic_fix)?.setOnClickListener { onClickView(it) }
        //打开电池容量修改弹窗
        findViewById<TextView>(R.id.desc_3)?.setOnClickListener { onClickView(it) }
    }

    override fun injectorCompontent() {
        ComponentProvider.getInstance().register(BatteryLauncherImpl())
    }


    /**
     * 点击扫描
     */
    private fun clickScan(openSetting: Boolean) {
        // When auth control is off the scan opens at once. Otherwise it opens only if no scan
        // permission is missing, else the permission dialog is shown with openSetting passed
        // through.
        if (RemoteConfigUtils.isAuthControlEnabled()) {
            val list = CommonHelper.getMissingScanPermissions(this)
            if (list.size == 0) {
                ComponentProvider.getInstance().getHelper()?.openBatteryScan(this)
            } else {
                resetAndShowPermissionDialog(openSetting)
            }
        } else {
            ComponentProvider.getInstance().getHelper()?.openBatteryScan(this)
        }
    }

    /**
     * 满电时估算电池健康度
     */
    private fun estimateHealth() {
        //已经有健康度直接跳过
        if (SharedPrefs.getInstance().getInt("is_estimate_health", 0) == 1) return
        // Runs only while at 100 percent, and the flag checked above makes a stored estimate
        // permanent, so later launches skip this.
        if (p != 100) return
        val minimumCapacity = try {
            val mBatteryManager = applicationContext.getSystemService(Context.BATTERY_SERVICE)
            val batteryManager = mBatteryManager as BatteryManager
            //充电计数器(µAh)换算为mAh
            (batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) / 1000)
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed read gives 0 mAh, which makes mapResult 0.
            0L
        }
        //当前容量占设计容量的百分比
        val mapResult = (minimumCapacity.toFloat() / capacity * 100).toInt()
        if (mapResult < 80 && h == 2) {
            val resultHealth = Random().nextInt(9) + 86
            SharedPrefs.getInstance().putInt("battery_health", resultHealth)
            SharedPrefs.getInstance().putInt("is_estimate_health", 1)

        }
        if (mapResult in 81..100 && h == 2) {
            SharedPrefs.getInstance().putInt("battery_health", mapResult)
            SharedPrefs.getInstance().putInt("is_estimate_health", 1)
        }
        // Readings above design capacity are stored as 100, so the stored health never exceeds
        // 100.
        if (mapResult > 100 && h == 2) {
            SharedPrefs.getInstance().putInt("battery_health", 100)
            SharedPrefs.getInstance().putInt("is_estimate_health", 1)
        }
    }

    /**
     * 初始化电池健康状态的展示
     */
    private fun initHealth(new: BatteryRecord?) {
        record = new
        // Until an estimate exists the card shows "--", hides the percent sign and shows the
        // no-info text whether or not a record exists.
        if (SharedPrefs.getInstance().getInt("is_estimate_health", 0) == 0) {
            findViewById<TextView>(R.id.health_percent)?.text = "--"
            findViewById<TextView>(R.id.health_percent_symbol)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_recharge_no_info)?.visibility = View.VISIBLE
            findViewById<SemiBoldTextView>(R.id.recharge_time)?.visibility = View.INVISIBLE

        } else {
            // The default of 100 is used only if battery_health is missing while the estimate flag
            // is set.
            findViewById<TextView>(R.id.health_percent)?.text =
                SharedPrefs.getInstance().getInt("battery_health", 100).toString()
            findViewById<TextView>(R.id.health_percent_symbol)?.visibility = View.VISIBLE
            // The recharge time shows only when a last charge record exists; otherwise the no-info
            // text takes its place.
            if (new != null) {
                findViewById<TextView>(R.id.tv_recharge_no_info)?.visibility = View.INVISIBLE
                findViewById<SemiBoldTextView>(R.id.recharge_time)?.visibility = View.VISIBLE
                findViewById<SemiBoldTextView>(R.id.recharge_time)?.text =
                    BatteryUtils.formatDuration(new.time)
            } else {
                findViewById<TextView>(R.id.tv_recharge_no_info)?.visibility = View.VISIBLE
                findViewById<SemiBoldTextView>(R.id.recharge_time)?.visibility = View.INVISIBLE
            }

        }

    }

    /**
     * 点击入口
     */
    internal fun onClickView(view: View) {
        // Rapid repeat taps are dropped here, so every entry below opens at most one screen or
        // dialog per tap.
        if (ClickGuard.isFastClick()) {
            return
        }

        val id = view.id
        when (id) {
            R.id.btn_scan -> {
                clickScan(false)
            }
            R.id.layout_mode -> {
                val intent = Intent(this, ModeActivity::class.java)
                intent.putExtra(EXTRA_NEW_FROM, FROM_UNKNOWN)
                this@BatteryMain2Activity.startActivity(intent)
            }
            R.id.layout_health -> {
                this@BatteryMain2Activity.startActivity(
                    LossActivity.createIntent(
                        this,
                        FROM_UNKNOWN
                    )
                )
            }
            R.id.layout_record -> {
                // Opens the same LossActivity as the health card, but the is_loss_to_history extra
                // marks it for the history view.
                val intent = LossActivity.createIntent(this, FROM_UNKNOWN)
                intent.putExtra("is_loss_to_history", true)
                this@BatteryMain2Activity.startActivity(intent)
            }
            R.id.ic_fix -> {
                showHintDialog()
            }
            R.id.desc_3 -> {
                showFixDialog()
            }
        }
    }

    /**
     * 启动的来源统计
     */
    private fun paresIntentEvent(intent: Intent) {
        // Only sources listed in mapEvent are tracked; FROM_UNKNOWN (-1) and any other code map to
        // null and log nothing.
        val from = intent.getIntExtra(EXTRA_NEW_FROM, FROM_UNKNOWN)
        val eventParams = mapEvent[from]
        if (eventParams?.isNotEmpty() == true) {
            EventTracker.trackEventWithParams("Sum_BatteryProtection_Use", "From", eventParams)
        }
    }

    /**
     * 重置并展示权限弹窗
     */
    private fun resetAndShowPermissionDialog(openSetting: Boolean) {
        try {
            // A visible earlier dialog is dismissed before a new one replaces it, so only one
            // permission dialog is ever shown.
            val old = mPermissionSingleDialog
            if (old != null && old.isVisible) {
                old.dismiss()
                mPermissionSingleDialog = null
            }
            mPermissionSingleDialog = AppUsePermissionDialog().apply {
                setArguments(openSetting)
            }
            mPermissionSingleDialog?.setOriginId(R.string.PhoneBoost_AccessibilityPermission_Dialoge1)
            // Confirming sets toSetting, so onResume runs clickScan(true) when the user comes
            // back. The poll timer only starts if the helper reports background pop-ups allowed.
            mPermissionSingleDialog?.confirmClick = {
                mPermissionSingleDialog?.dismissAllowingStateLoss()
                mPermissionSingleDialog = null
                toSetting = true
                ComponentProvider.getInstance().getHelper()?.requestUsagePermission(this)
                val isE = ComponentProvider.getInstance().getHelper()?.isBackgroundPopAllowed(this) ?: false
                if (isE) {
                    startCheckPermissionTimer()
                }

            }
            // Showing is skipped while finishing; the whole method swallows any Throwable, so a
            // failure here leaves no dialog and no error.
            if (!isFinishing) {
                mPermissionSingleDialog?.show(supportFragmentManager)
            }

        } catch (t: Throwable) {
        }
    }

    /**
     * 容量修复
     */
    private fun showFixDialog() {
        // The dialog is built once and reused; its confirm callback keeps working on the activity
        // through the labelled this references.
        if (isFinishingOrDestroyed()) return
        if (capacityDialog == null) {
            capacityDialog = CapacityDialog().setArguments(capacity.toString()).apply {
                confirmClick = {
                    this@BatteryMain2Activity.capacity =
                        BatteryUtils.getDesignCapacity(this@BatteryMain2Activity).toFloat()
                    findViewById<TextView>(R.id.desc_3)?.text = it + "mAh"
                    findViewById<BatteryStatus>(R.id.batteryElectricity)?.setData(
                        (this@BatteryMain2Activity.capacity * p / 100).toString(), "mAh",
                        this@BatteryMain2Activity.getString(R.string.PowerSaving_Current_Capacity)
                    )
                }
            }
        }
        if (isFinishingOrDestroyed()) return
        capacityDialog?.show(supportFragmentManager, "")

    }

    /**
     * 状态提示弹窗
     */
    private fun showHintDialog() {
        // A single HealthHintDialog instance is created lazily and reused on later taps.
        if (hintDialog == null) {
            hintDialog = HealthHintDialog()
        }
        if (isFinishingOrDestroyed()) return
        hintDialog?.show(supportFragmentManager, "")
    }

    /**
     * 等待权限返回的计时器
     */
    private fun startCheckPermissionTimer() {
        try {
            // Posts the first poll one second out; checkPermissionRunnable then re-posts itself
            // every second until no permission is missing.
            HandlerHelper.getMainHandler().postDelayed(checkPermissionRunnable, 1000)
        } catch (e: Throwable) {

        }
    }

    /**
     * 展示充电后的UI
     */
    private fun upShowCharge() {
        // Nothing changes while already in charge mode; the first charge event after discharging
        // flips both flags.
        if (!showCharged) {
            showCharged = true
            showDischarge = false
        }
    }

    /**
     * 展示放电后的UI
     */
    private fun upShowDisCharge() {
        if (!showDischarge) {
            showCharged = false
            showDischarge = true
        }
    }


    override fun onResume() {
        super.onResume()
        // Paused animation resumes here, and a pending toSetting flag reruns the scan with
        // openSetting true after the user returns from settings.
        valueAnimator?.let { animator ->
            CommonHelper.resumeAnimator(animator)
        }
        if (toSetting) {
            clickScan(true)
            toSetting = false
        }

    }

    override fun onPause() {
        super.onPause()
        valueAnimator?.let { animator ->
            CommonHelper.pauseAnimator(animator)
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A reused instance logs its new launch source the same way initData does for a fresh one.
        intent?.let {
            paresIntentEvent(intent)
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the activity is going away; a plain stop keeps the animator and
        // dialogs for when it returns.
        if (isFinishingOrDestroyed()) {
            valueAnimator?.let { animator ->
                CommonHelper.cancelAnimator(animator)
            }
            if (capacityDialog?.isVisible == true) capacityDialog?.dismissAllowingStateLoss()
            CommonHelper.dismissActivityDialogs(this, mPermissionSingleDialog, mSettingDialog)
        }
    }

    /**
     * 权限检查计时器
     */
    private val checkPermissionRunnable: Runnable by lazy { Runnable {
        // While finishing, polling stops and the check is skipped.
        if (isFinishing) {
            // Removing pending callbacks here stops any further poll from running after finish.
            HandlerHelper.getMainHandler().removeCallbacks(checkPermissionRunnable)
            return@Runnable
        }
        // A failed permission query leaves the list null, which counts as empty, so polling stops
        // as if all permissions were granted.
        var list: ArrayList<String>? = null
        try {
            list = CommonHelper.getMissingScanPermissions(this@BatteryMain2Activity)
        } catch (e: Exception) {
        }
        if (CommonUtils.isNotEmptyCollection(list)) {
            //仍有未授予的权限，继续等待
            HandlerHelper.getMainHandler().postDelayed(checkPermissionRunnable, 1000)
        } else {
            HandlerHelper.getMainHandler().removeCallbacks(checkPermissionRunnable)
            // Once permissions are granted, the dialog is closed and the clean scan reset. If
            // toSetting is still pending, request 10086 is finished, a new instance of this
            // activity is started and the battery scan opened.
            HandlerHelper.runOnMainThread(Runnable {
                if (isFinishing) {
                    return@Runnable
                }

                if (this@BatteryMain2Activity.mPermissionSingleDialog != null) {
                    mPermissionSingleDialog?.dismissAllowingStateLoss()
                    mPermissionSingleDialog = null
                }
                ComponentProvider.getInstance().getHelper()?.resetCleanScan()

                if (toSetting) {
                    toSetting = false
                    try {
                        finishActivity(10086)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        val intent = Intent(this@BatteryMain2Activity,BatteryMain2Activity::class.java)
                        this.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    ComponentProvider.getInstance().getHelper()
                        ?.openBatteryScan(this@BatteryMain2Activity)
                }


            })
        }
    } }

    /**
     * 启动来源常量
     */
    companion object {
        const val EXTRA_NEW_FROM = "extra_new_from"
        const val FROM_UNKNOWN = -1
        const val NEW_FROM_HOME = 1001
        const val NEW_FROM_MORE_BATTERY_PROTECTION = 1002

        /**
         * Maps the known launch codes to the From parameter sent by paresIntentEvent.
         */
        private val mapEvent = mapOf(
            NEW_FROM_HOME to "Home",
            NEW_FROM_MORE_BATTERY_PROTECTION to "More_BatteryProtection"
        )
    }

}
