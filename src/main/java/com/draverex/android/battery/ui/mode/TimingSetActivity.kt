/*
 * Lets the user pick a start and end time and two battery modes, then stores them in SharedPrefs
 * and schedules the timing through the component helper. initView fills the pickers and mode
 * labels from SharedPrefs, or uses defaults if nothing has been saved yet. The start button needs
 * the write-settings permission before setTiming runs. If the permission is missing, a dialog
 * opens the system settings page and checkPermissionRun polls every second. Once the permission is
 * granted, the poll records the current mode and calls setTiming itself.
 */
package com.draverex.android.battery.ui.mode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.core.app.ActivityCompat

import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.component.ComponentProvider
import com.draverex.android.battery.R
import com.draverex.android.battery.drawing.BatteryUtils
import com.draverex.android.battery.ui.dialog.PermissionSingleDialog
import com.draverex.android.battery.ui.dialog.SelectDialog
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs

import ad.util.CommonUtils

import kotlinx.android.synthetic.main.fragment_timing_set.*

class TimingSetActivity : BaseActivity() {

    // Holds the mode picker that is open, if any; the confirm callback clears it once a label is
    // chosen.
    var selectDialog: SelectDialog? = null

    // Kept so the polling runnable can dismiss the permission dialog after access is granted.
    private var mPermissionDialog: PermissionSingleDialog? = null

    // Passed to startActivityForResult for the settings screen; the poll later closes that screen
    // with the literal 100, so both values must stay equal.
    private var REQUEST_CODE_PERMISSION_WRITE_SETTINGS = 100

    override fun getLayoutResID(): Int {
        return R.layout.fragment_timing_set
    }

    override fun injectorCompontent() {

    }

    override fun initData() {

    }

    override fun initListener() {
        ll_time_in?.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // The picker opens with the current label preselected; the chosen label goes back into
            // the same TextView, and setTiming later turns it into an index with getModeIndex.
            selectDialog = SelectDialog().setArguments(switch_time_inner.text.toString())
            selectDialog?.confirmClick = {
                switch_time_inner?.text = it
                selectDialog = null
            }
            selectDialog?.show(supportFragmentManager, "")
        }
        ll_time_out?.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            selectDialog = SelectDialog().setArguments(switch_time_out.text.toString())
            selectDialog?.confirmClick = {
                switch_time_out?.text = it
                selectDialog = null
            }
            selectDialog?.show(supportFragmentManager, "")
        }
        start_btn?.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            // A false result means the grant flow has already started, so this click ends here;
            // setTiming will run later from checkPermissionRun.
            if (!checkWriteSettingPermission(
                    this,
                    REQUEST_CODE_PERMISSION_WRITE_SETTINGS
                )
            ) {
                return@setOnClickListener
            }
            setTiming()
        }
    }

    // Saves both times and both mode indices, schedules the timing from the picker values, then
    // closes the screen, so it should run at most once per visit.
    private fun setTiming() {
        SharedPrefs.getInstance().putInt("battery_timing_start_hour", start_time.currentHour)
        SharedPrefs.getInstance().putInt("battery_timing_start_minute", start_time.currentMinute)
        SharedPrefs.getInstance().putInt("battery_timing_end_hour", end_time.currentHour)
        SharedPrefs.getInstance().putInt("battery_timing_end_minute", end_time.currentMinute)
        SharedPrefs.getInstance().putInt(
            "battery_timing_mode",
            BatteryUtils.getModeIndex(switch_time_inner.text.toString())
        )
        SharedPrefs.getInstance().putInt(
            "battery_timing_recovery_mode",
            BatteryUtils.getModeIndex(switch_time_out.text.toString())
        )
        CommonUtils.showToastRes(R.string.BatteryProtection_Setting_Successful)
        // Uses the picker values directly rather than the saved ones, but both come from the same
        // widgets at the same moment.
        ComponentProvider.getInstance().helper.scheduleBatteryTiming(
            applicationContext, start_time.currentHour,
            start_time.currentMinute, end_time.currentHour,
            end_time.currentMinute
        )
        finish()
    }

    // Returns whether the permission is held right now; when it is missing it also starts a
    // request, so a false result does not mean the request was refused.
    private fun checkWriteSettingPermission(
        activity: Activity?,
        requestCode: Int
    ): Boolean {
        if (activity == null) {
            return false
        }
        val hasPermission = CommonHelper.canWriteSettings(activity)
        if (!hasPermission) {
            // From M onward the dialog sends the user to the per-app write-settings page, and
            // confirming also starts the one-second poll.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPermissionDialog = PermissionSingleDialog()
                mPermissionDialog?.setPermissionName(getString(R.string.BatteryProtection_Mode_detail_Apply_Permissions_text2))
                mPermissionDialog?.setOriginId(R.string.BatteryProtection_Mode_detail_Apply_Permissions_text1)
                mPermissionDialog?.confirmClick = {
                    val intent =
                        Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                            // The package: URI opens the settings page for this app rather than
                            // the general list.
                            data = Uri.parse("package:${activity.packageName}")
                        }
                    activity.startActivityForResult(intent, requestCode)
                    startCheckPermissionTimer()
                }
                mPermissionDialog?.show(supportFragmentManager, "")
            } else {
                // Below M the request goes through the runtime-permission API and no poll is
                // started.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.WRITE_SETTINGS),
                    requestCode
                )
            }
        }
        return hasPermission
    }


    // Polls once a second until the write-settings permission is granted, then applies the timing
    private val checkPermissionRun = object : Runnable {
        override fun run() {
            // Stops the loop once the activity is going away, so nothing is posted after it is
            // gone.
            if (isFinishingOrDestroyed()) {
                HandlerHelper.getHandler().removeCallbacks(this)
                return
            }
            // A failed check counts as not granted, so polling simply goes on.
            val hasPermission = try {
                CommonHelper.canWriteSettings(applicationContext)
            } catch (e: Exception) {
                false
            }
            if (!hasPermission) {
                HandlerHelper.getHandler().postDelayed(this, 1000)
                return
            }
            // Drops any queued copy of this runnable so no further poll is pending before the
            // timing is applied.
            HandlerHelper.getHandler().removeCallbacks(this)
            // The lifecycle is checked again because the activity may finish between posting this
            // block and running it.
            HandlerHelper.postToMain {
                if (isFinishingOrDestroyed()) {
                    return@postToMain
                }
                // The dialog is dismissed while allowing state loss because it may still be
                // showing when the user returns from settings.
                mPermissionDialog.let {
                    if (it != null && it.isVisible) {
                        it.dismissAllowingStateLoss()
                    }
                }
                mPermissionDialog = null
                try {
                    // Closes the settings activity started for request code 100 if it is still
                    // open; a failure here is ignored.
                    finishActivity(100)
                } catch (e: Exception) {
                }
                // Save the current battery mode
                SharedPrefs.getInstance().putString("battery_mode_mine", BatteryUtils.getCurrentMode(applicationContext))
                // setTiming also finishes this activity, which ends the flow.
                setTiming()
            }
        }

    }

    // The first check runs one second after the user leaves for the settings page.
    private fun startCheckPermissionTimer() {
        HandlerHelper.getHandler().postDelayed(checkPermissionRun, 1000)
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        setSubPageTitle(R.string.BatteryProtection_Mode_TimingSwitch)
        start_time.setTitle(R.string.BatteryProtection_TimingSwitch_OpenTime)
        end_time.setTitle(R.string.BatteryProtection_TimingSwitch_CloseTime)
        // The value -1 marks that no timing has been saved yet, because a stored start hour is
        // never negative.
        val hour = SharedPrefs.getInstance().getInt("battery_timing_start_hour", -1)
        // Defaults to 23:00 through 7:30, with long standby inside that window and smart mode
        // after it.
        if (hour == -1) {
            start_time.setCurrentHour(23, false)
            start_time.setCurrentMinute(0, false)
            end_time.setCurrentHour(7, false)
            end_time.setCurrentMinute(30, false)
            switch_time_inner.setText(R.string.BatteryProtection_Mode_Long_Standby)
            switch_time_out.setText(R.string.BatteryProtection_Mode_Smart)
        } else {
            // Any minute or end-hour key that is missing falls back to 0; for example, a saved
            // start hour of 22 alone shows 22:00 to 0:00.
            start_time.setCurrentHour(hour, false)
            start_time.setCurrentMinute(
                SharedPrefs.getInstance().getInt("battery_timing_start_minute", 0),
                false
            )
            end_time.setCurrentHour(SharedPrefs.getInstance().getInt("battery_timing_end_hour", 0), false)
            end_time.setCurrentMinute(
                SharedPrefs.getInstance().getInt("battery_timing_end_minute", 0),
                false
            )
            // Stored indices turn back into labels here; setTiming reverses this with
            // getModeIndex, so the two mappings must match.
            switch_time_inner.text =
                BatteryUtils.getModeName(SharedPrefs.getInstance().getInt("battery_timing_mode", 0))
            switch_time_out.text =
                BatteryUtils.getModeName(SharedPrefs.getInstance().getInt("battery_timing_recovery_mode", 0))
        }
    }

    override fun onTitleLeftTipPressed() {
        finish()
    }
}
