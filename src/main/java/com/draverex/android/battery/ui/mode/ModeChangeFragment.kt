/*
 * Shows whether the low-battery feature and the timed mode switch are on, and builds a timing
 * description with the times and mode name highlighted. All values are read from SharedPrefs in
 * onResume, so changes made on the settings screens appear when the page resumes. The two rows
 * pass their taps to ModeClickListener. When alarm permission is missing, the timing row calls
 * startCheckPermissionTimer, which runs checkPermissionRun on the main handler once a second. Once
 * permission appears, polling stops and ModeActivity is relaunched with FROM_ALARM_BACK so it
 * reopens on this page.
 */
package com.draverex.android.battery.ui.mode

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.android.pelrivik.baseui.BaseFragment
import com.android.skyunion.statistics.EventTracker
import com.draverex.android.battery.R
import com.draverex.android.battery.drawing.BatteryUtils
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs

/**
 * 整机模式切换页
 */
class ModeChangeFragment : BaseFragment() {

    // 每秒检查一次闹钟权限，授权后重新打开模式页并切到切换页
    private val checkPermissionRun: Runnable = object : Runnable {
        // Each run ends one of three ways. It stops if the fragment has no context or its activity
        // is missing or finishing. It reposts itself one second later while permission is still
        // missing. It stops and relaunches once permission is granted.
        override fun run() {
            val activity = activity
            if (context == null || activity == null || activity.isFinishing) {
                HandlerHelper.getMainHandler().removeCallbacks(this)

            } else {
                if (!PermissionsHelper.hasAlarmPermission(activity)) {
                    HandlerHelper.getMainHandler().postDelayed(this, 1000)
                } else {
                    EventTracker.trackSubEvent(
                        "Android12_AlarmPermission_Enabled",
                        "ModeChange"
                    )
                    HandlerHelper.getMainHandler().removeCallbacks(this)
                    // The activity is read and checked again inside the posted block before it is
                    // finished and a fresh ModeActivity is started.
                    HandlerHelper.runOnUiThread(Runnable {
                        val activity = this@ModeChangeFragment.activity
                        if (activity != null && !activity.isFinishing) {
                            // A new activity is started, rather than switching pages in place, so
                            // that ModeActivity.initData sees FROM_ALARM_BACK and selects page 1.
                            activity.finish()
                            activity.startActivity(
                                Intent(activity, ModeActivity::class.java)
                                    .putExtra(ModeActivity.EXTRA_FROM, ModeActivity.FROM_ALARM_BACK))
                        }
                    })
                }
            }
        }
    }

    /**
     * ModeClickListener calls this just before showing the alarm permission dialog. The first
     * check runs one second later, and any exception thrown while posting is swallowed.
     */
    fun startCheckPermissionTimer() {
        try {
            HandlerHelper.getMainHandler().postDelayed(checkPermissionRun, 1000)
        } catch (e: Throwable) {
        }
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.fragment_mode_change
    }

    override fun initData() {
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        hideTitleBar()
        hideStatusBar()

    }

    /**
     * Each row gets its own ModeClickListener with this fragment as target. The listener casts the
     * target back to ModeChangeFragment.
     */
    override fun initListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_low_level)
            ?.setOnClickListener(ModeClickListener(ModeClickListener.ACTION_LOW_LEVEL, this))
        requireView().findViewById<LinearLayout>(R.id.ll_timing)
            ?.setOnClickListener(ModeClickListener(ModeClickListener.ACTION_TIMING, this))
    }

    override fun onResume() {
        super.onResume()
        EventTracker.trackEvent("BatteryProtection_ModeChange_Show")
        // A stored low_battery_value of -1, which is also the default when unset, means the
        // low-battery feature is off.
        if (SharedPrefs.getInstance()
                .getInt(
                    "low_battery_value",
                    -1
                ) == -1
        ) {
            requireView().findViewById<TextView>(R.id.switch_low_power)
                ?.setText(R.string.BatteryProtection_Mode_Detail_NotOpened)
        } else {
            requireView().findViewById<TextView>(R.id.switch_low_power)
                ?.setText(R.string.BatteryProtection_Mode_Detail_Opened)
        }
        // Timing counts as off only when battery_timing_start_hour is -1. The other three values
        // are read only to build the text.
        val startHour = SharedPrefs.getInstance().getInt("battery_timing_start_hour", -1)
        val startMinute = SharedPrefs.getInstance().getInt("battery_timing_start_minute", -1)
        val endHour = SharedPrefs.getInstance().getInt("battery_timing_end_hour", 0)
        val endMinute = SharedPrefs.getInstance().getInt("battery_timing_end_minute", -1)
        if (startHour == -1) {
            requireView().findViewById<TextView>(R.id.switch_timing)
                ?.setText(R.string.BatteryProtection_Mode_Detail_NotOpened)
            requireView().findViewById<TextView>(R.id.tv_timing_desc)
                ?.setText(getString(R.string.BatteryProtection_Change))
        } else {
            requireView().findViewById<TextView>(R.id.switch_timing)
                ?.setText(R.string.BatteryProtection_Mode_Detail_Opened)
            // Each time is the formatted hour and minute joined by a colon. Its length decides how
            // many characters its color span covers.
            val start = BatteryUtils.formatTwoDigits(startHour) + ":" + BatteryUtils.formatTwoDigits(startMinute)
            val end = BatteryUtils.formatTwoDigits(endHour) + ":" + BatteryUtils.formatTwoDigits(endMinute)
            val mode = SharedPrefs.getInstance().getInt("battery_timing_mode", 0)
            // The placeholders are replaced by hand, not through getString formatting, so each
            // one's position is known for the color spans. Each index is taken after the earlier
            // placeholders are filled in. It is therefore a position in the final text when the
            // placeholders appear in the order %1$s, %2$s, %3$s.
            val startTimeIndex = getString(R.string.BatteryProtection_Mode_SwitchTo).indexOf("%1\$s")
            if (startTimeIndex != -1) {
                val format1 =
                    getString(R.string.BatteryProtection_Mode_SwitchTo).replace("%1\$s", start)
                val index = format1.indexOf("%2\$s")
                if (index != -1) {
                    val format2 = format1.replace("%2\$s", end)
                    val modeIndex = format2.indexOf("%3\$s")
                    if (modeIndex != -1) {
                        val format3 = format2.replace("%3\$s", BatteryUtils.getSelectModeString(mode))
                        // 高亮开始时间、结束时间和模式名
                        val spanableInfo =
                            SpannableString(format3)
                        // Example: if %1$s sits at index 5 and start is 5 characters long,
                        // characters 5 through 9 get color t3. The end and mode spans are placed
                        // the same way from index and modeIndex. The color falls back to BaseApp's
                        // context when the fragment has none.
                        spanableInfo.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context ?: BaseApp.getInstance().context,R.color.t3)),
                            startTimeIndex,
                            startTimeIndex + start.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spanableInfo.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context ?: BaseApp.getInstance().context,R.color.t3)),
                            index,
                            index + end.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spanableInfo.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context ?: BaseApp.getInstance().context,R.color.t3)),
                            modeIndex,
                            modeIndex + BatteryUtils.getSelectModeString(mode).length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        requireView().findViewById<TextView>(R.id.tv_timing_desc)?.text = spanableInfo
                    } else {
                        // If %2$s or %3$s is missing, the string is formatted normally, with the
                        // mode passed as its number and no highlighting.
                        requireView().findViewById<TextView>(R.id.tv_timing_desc)
                            .setText(
                                getString(
                                    R.string.BatteryProtection_Mode_SwitchTo,
                                    start,
                                    end,
                                    mode.toString()
                                )
                            )
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_timing_desc)
                        .setText(
                            getString(
                                R.string.BatteryProtection_Mode_SwitchTo,
                                start,
                                end,
                                mode.toString()
                            )
                        )
                }
            } else {
                // Same plain formatting when %1$s is absent from the template.
                requireView().findViewById<TextView>(R.id.tv_timing_desc)
                    ?.setText(getString(R.string.BatteryProtection_Mode_SwitchTo, start, end, mode.toString()))
            }
        }
    }
}
