/*
 * Lets the user set a low-battery threshold with a seek bar, pick a mode to switch to at that
 * level and a mode to switch back to, and choose whether recovery waits for charging. The start
 * button first needs write-settings access. If access is already granted, setLowPower saves the
 * choices to SharedPrefs, applies a mode at once from the current battery percent and charging
 * state, and finishes. Otherwise a permission dialog sends the user to system settings, and
 * checkPermissionRunnable polls until access appears, then calls setLowPower itself. BatteryEvent
 * updates keep percent and isCharge current while the screen is open.
 */
package com.draverex.android.battery.ui.mode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.android.battery.R
import com.draverex.android.battery.event.BatteryEvent
import com.draverex.android.battery.data.PhoneStatusManager
import com.draverex.android.battery.drawing.BatteryUtils
import com.draverex.android.battery.drawing.ModeFlags
import com.draverex.android.battery.ui.dialog.PermissionSingleDialog
import com.draverex.android.battery.ui.dialog.SelectDialog
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs

import ad.util.CommonUtils

import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax

class LowPowerSetActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set only by the BatteryEvent subscription, so until the first event arrives the device is
     * treated as not charging.
     */
    var isCharge = false
    /**
     * The threshold percent. onProgressChanged keeps it equal to the seek bar's progress, and
     * setLowPower saves it under "low_battery_value".
     */
    var lowValue : Int = 0
    private var mPermissionDialog : PermissionSingleDialog? = null
    /**
     * Both selection rows share this one dialog slot, and confirming either one clears it.
     */
    var selectDialog : SelectDialog? = null
    /**
     * Polls once a second until CommonHelper.canWriteSettings reports true, then stops. It also stops once the activity is
     * finishing or destroyed, so a user who never grants access leaves no loop running.
     */
    private var checkPermissionRunnable = object : Runnable {
        override fun run() {
            if (isFinishingOrDestroyed) {
                HandlerHelper.getHandler().removeCallbacks(this)
                return
            }
            // If canWriteSettings throws, hasSetting stays false and the poll goes on instead of
            // ending.
            var hasSetting = false
            try {
                hasSetting = CommonHelper.canWriteSettings(applicationContext)
            } catch (e: Exception) {
            }
            if (!hasSetting) {
                HandlerHelper.getHandler().postDelayed(this, 1000L)
                return
            }
            // Clears any repost still queued for this runnable, so the poll stops after the first
            // check that succeeds.
            HandlerHelper.getHandler().removeCallbacks(this)
            HandlerHelper.runOnMainThread(Runnable {
                if (isFinishing) {
                    return@Runnable
                }
                CommonHelper.dismissDialogs(mPermissionDialog)
                mPermissionDialog = null
                try {
                    // Code 100 is REQUEST_CODE_PERMISSION_WRITE_SETTINGS, used to open the system
                    // settings page, so this closes that page if it is still on top.
                    finishActivity(100)
                } catch (e: Exception) {
                }
                // Saves BatteryUtils.modeState before setLowPower applies a new mode.
                SharedPrefs.getInstance().putString("battery_mode_mine", BatteryUtils.modeState(applicationContext))
                setLowPower();
            })
        }
    }
    private var select = true
    /**
     * Starts from PhoneStatusManager's value when the activity is built, and BatteryEvent updates
     * overwrite it later.
     */
    var percent = PhoneStatusManager.percent

    override fun getLayoutResID(): Int {
        return R.layout.fragment_low_power_set
    }

    override fun initListener() {
        val seekBar = findViewById<SeekBar>(R.id.seek_bar)
        seekBar?.setOnSeekBarChangeListener(this)
        // bindToLifecycle ends this subscription with the activity, so events stop changing
        // percent and isCharge once it is gone.
        EventBus.getInstance().toFlowable(BatteryEvent::class.java).compose(bindToLifecycle()).subscribe(Consumer<BatteryEvent> { command: BatteryEvent ->
            percent = command.model.level
            isCharge = command.model.isCharging
        }, ErrorLogConsumer, Functions.EMPTY_ACTION, RequestMax.INSTANCE)
        findViewById<View>(R.id.ll_low_level)?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                // The row's current label goes to the dialog, and confirming writes the chosen
                // label back. setLowPower later turns that label into a mode id with modeIdOf, so
                // until saving, the label text is the only record of the choice.
                selectDialog = SelectDialog().setArguments(findViewById<TextView>(R.id.switch_low_power)?.text?.toString())
                selectDialog?.confirmClick = { t: String ->
                    findViewById<TextView>(R.id.switch_low_power).text = t
                    selectDialog = null
                }
                if (!isFinishing && supportFragmentManager != null) {
                    selectDialog?.show(supportFragmentManager!!, "")
                }
            }
        }
        findViewById<View>(R.id.ll_timing)?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                selectDialog = SelectDialog().setArguments(findViewById<TextView>(R.id.switch_power_back)?.text?.toString())
                selectDialog?.confirmClick = { t: String ->
                    findViewById<TextView>(R.id.switch_power_back).text = t
                    selectDialog = null
                }
                if (!isFinishing && supportFragmentManager != null) {
                    selectDialog?.show(supportFragmentManager!!, "")
                }
            }
        }
        findViewById<Button>(R.id.start_btn)?.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // This is true only if access was already granted. Otherwise the permission flow
            // starts, and setLowPower runs later from checkPermissionRunnable.
            if(checkWriteSettingPermission(this@LowPowerSetActivity,REQUEST_CODE_PERMISSION_WRITE_SETTINGS)) {
                setLowPower()
            }
        }
        findViewById<CheckBox>(R.id.switch_recovery)?.setOnCheckedChangeListener(this)

    }

    override fun initData() {

    }

    override fun injectorCompontent() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        setSubPageTitle(R.string.BatteryProtection_Mode_Detail_Apply_On_LowBattry)
        // -1 means nothing has been saved yet, so the defaults below are used.
        lowValue = SharedPrefs.getInstance().getInt("low_battery_value", -1)
        if(lowValue == -1) {
            findViewById<SeekBar>(R.id.seek_bar)?.setProgress(20)
            // The value is read back from the seek bar rather than set to 20 directly, so it
            // always matches what the bar shows; it falls back to 0 if the bar is absent.
            lowValue = findViewById<SeekBar>(R.id.seek_bar)?.progress ?: 0
            findViewById<TextView>(R.id.switch_low_power)?.setText(R.string.BatteryProtection_Mode_Long_Standby)
            findViewById<TextView>(R.id.switch_power_back)?.setText(R.string.BatteryProtection_Mode_Smart)
            findViewById<CheckBox>(R.id.switch_recovery)?.isChecked = select
        } else {
            findViewById<SeekBar>(R.id.seek_bar)?.setProgress(lowValue)
            findViewById<TextView>(R.id.switch_low_power)?.setText(BatteryUtils.modeName(SharedPrefs.getInstance().getInt("low_battery_mode", 0)))
            findViewById<TextView>(R.id.switch_power_back)?.setText(BatteryUtils.modeName(SharedPrefs.getInstance().getInt("low_battery_recovery_mode", 0)))
            // If the key is missing, recovery on charging defaults to on.
            select = SharedPrefs.getInstance().getBoolean("low_battery_charged", true)
            findViewById<CheckBox>(R.id.switch_recovery)?.isChecked = select
        }

        findViewById<TextView>(R.id.seekBar_value)?.let {
            it.text =
                findViewById<SeekBar>(R.id.seek_bar).progress.toString()
        }

    }


    /**
     * 使用默认的权限申请页面申请权限，在onActivityResult回调
     * 在回调activity中需要判断requestCode的参数，避免冲突
     */
    private fun checkWriteSettingPermission(activity: Activity?, requestCode: Int): Boolean {
        // Without an activity there is nothing to show a dialog on, so the answer is no access.
        if (activity == null) {
            return false
        } else {
            val hasWriteSetting = CommonHelper.canWriteSettings(activity)
            if (!hasWriteSetting) {
                // On API 23 and up, a dialog explains the need, and its confirm opens the system
                // write-settings page for this package and starts the poll. Below 23, a runtime
                // permission request is made instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    mPermissionDialog = PermissionSingleDialog()
                    mPermissionDialog?.setPermissionName(getString(R.string.BatteryProtection_Mode_detail_Apply_Permissions_text2))
                    mPermissionDialog?.setOriginId(R.string.BatteryProtection_Mode_detail_Apply_Permissions_text1)
                    mPermissionDialog?.confirmClick = {
                        try {
                            val intent =
                                Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                            intent.data = Uri.parse("package:" + activity.packageName)
                            activity.startActivityForResult(intent, requestCode)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        startCheckPermissionTimer()
                    }
                    if (!isFinishing && supportFragmentManager != null) {
                        mPermissionDialog?.show(supportFragmentManager!!, "")
                    }
                } else {
                    //申请修改系统权限
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf<String>(Manifest.permission.WRITE_SETTINGS),
                        requestCode
                    )
                }
            }
            // This reports access at the moment of the call, so it stays false even if the user
            // grants it moments later.
            return hasWriteSetting
        }
    }

    /**
     * Saves all four choices, then applies modes. Example with lowValue 20: at percent 50 only the
     * recovery mode is applied. At percent 15, not charging, only the low mode is applied. At
     * percent 15 while charging with recovery checked, the first test fails and the else branch
     * applies the recovery mode. At percent 15 while charging with recovery unchecked, only the
     * low mode is applied.
     */
    private fun setLowPower() {
        SharedPrefs.getInstance()
            .putInt("low_battery_value", lowValue)
        SharedPrefs.getInstance().putInt(
            "low_battery_mode",
            BatteryUtils.modeIdOf(findViewById<TextView>(R.id.switch_low_power).text.toString())
        )
        SharedPrefs.getInstance().putInt(
            "low_battery_recovery_mode",
            BatteryUtils.modeIdOf(findViewById<TextView>(R.id.switch_power_back).text.toString())
        )
        SharedPrefs.getInstance()
            .putBoolean("low_battery_charged", findViewById<CheckBox>(R.id.switch_recovery).isChecked)

        CommonUtils.showToastRes(R.string.BatteryProtection_Setting_Successful)
        // Both flags are cleared first, so afterwards they show only which branches ran in this
        // call.
        ModeFlags.lowApplied = false
        ModeFlags.recoveryApplied = false
        //进行切换
        if (
            (!findViewById<CheckBox>(R.id.switch_recovery).isChecked || !isCharge) && percent <= lowValue

        ) {
            ModeFlags.lowApplied = true
            BatteryUtils.applyMode(BatteryUtils.modeIdOf(findViewById<TextView>(R.id.switch_low_power).text.toString()), applicationContext)
        }
        // Being above the threshold always picks the recovery mode, whatever the checkbox says.
        if (percent > lowValue) {
            ModeFlags.recoveryApplied = true
            BatteryUtils.applyMode(
                BatteryUtils.modeIdOf(findViewById<TextView>(R.id.switch_power_back).text.toString()),
                applicationContext
            )
        } else {
            if (findViewById<CheckBox>(R.id.switch_recovery).isChecked && isCharge) {
                ModeFlags.recoveryApplied = true
                BatteryUtils.applyMode(
                    BatteryUtils.modeIdOf(findViewById<TextView>(R.id.switch_power_back).text.toString()),
                    applicationContext
                )
            }
        }
        // The screen closes after saving, whichever branch ran.
        finish()
    }

    /**
     * 自动关闭权限弹窗
     */
    private fun startCheckPermissionTimer() {
        try {
            HandlerHelper.getHandler().postDelayed(checkPermissionRunnable, 1000L)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * fromUser is ignored, so changes made in code, such as setProgress in initView, also update
     * lowValue and the label.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        findViewById<TextView>(R.id.seekBar_value)?.text = progress.toString()
        lowValue = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    /**
     * Shared by the settings intent in checkWriteSettingPermission and finishActivity(100) in the
     * poll, so the two must stay equal.
     */
    var REQUEST_CODE_PERMISSION_WRITE_SETTINGS = 100
    /**
     * Tracks the checkbox, but setLowPower reads isChecked from the view directly rather than this
     * field.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        select = isChecked
    }

    override fun onTitleLeftTipPressed() {
        finish()
    }

    /**
     * Passed as the error callback of the BatteryEvent subscription.
     */
    private object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
                    val error: String? = "battery error : $throwable"
        }
    }
}
