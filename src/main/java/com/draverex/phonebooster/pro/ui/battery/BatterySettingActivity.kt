/*
 * Lets the user pick a low-battery threshold from 10% to 50% in 5% steps on an AEasyProgress
 * slider, and toggle the battery notification. Both settings are kept in SharedPrefs. initData
 * reads the stored threshold, positions the slider with thresholdToProgress, and registers a
 * listener that maps slider positions back to percentages and saves them. The notification
 * checkbox row is wired in initListener through CheckBoxClickListener under
 * "show_battery_notification".
 */
package com.draverex.phonebooster.pro.ui.battery

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.widget.AEasyProgress
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.SharedPrefs
import com.draverex.phonebooster.pro.R as AppR

class BatterySettingActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_battery_settings
    }

    override fun injectorCompontent() {}
    override fun initView(savedInstanceState: Bundle?) {}

    @SuppressLint
    override fun initData() {
        addStatusBar()
        setSubPageTitle(R.string.More_Notice_LowBattryNotice)
        // A missing preference defaults to 30%.
        threshold = SharedPrefs.getInstance().getInt("custom_battery_threshold", 30)
        findViewById<TextView>(AppR.id.tv_battery_threshold).text = getString(R.string.More_Notice_LowBattryNotice4, "$threshold%")
        findViewById<AEasyProgress>(AppR.id.easyProgress).setShowEvaluatesText(false)
        findViewById<AEasyProgress>(AppR.id.easyProgress).setEvaluates(arrayOf("10%", "20%", "30%", "40%", "50%", "10%", "20%", "30%", "40%"))
        findViewById<AEasyProgress>(AppR.id.easyProgress).setOnProgressListener(object : AEasyProgress.OnProgressListener {
            // Only the nine step positions (0, 12, 25, ... 100) map to a threshold; for example 62
            // becomes 35. Any other progress leaves selectedThreshold at 0, so nothing is shown or
            // saved.
            override fun onProgressChanged(progress: Int) {
                var selectedThreshold = 0
                when (progress) {
                    0 -> selectedThreshold = 10
                    12 -> selectedThreshold = 15
                    25 -> selectedThreshold = 20
                    37 -> selectedThreshold = 25
                    50 -> selectedThreshold = 30
                    62 -> selectedThreshold = 35
                    75 -> selectedThreshold = 40
                    87 -> selectedThreshold = 45
                    100 -> selectedThreshold = 50
                }
                if (selectedThreshold > 0) {
                    threshold = selectedThreshold
                    findViewById<TextView>(AppR.id.tv_battery_threshold).text = getString(R.string.More_Notice_LowBattryNotice4, "$threshold%")
                    SharedPrefs.getInstance().putInt("custom_battery_threshold", threshold)
                }
            }
        })
        // The listener is registered before the initial progress is set.
        findViewById<AEasyProgress>(AppR.id.easyProgress).setProgress(thresholdToProgress(threshold))
        findViewById<AppCompatCheckBox>(AppR.id.cb_battery).isChecked = SharedPrefs.getInstance().getBoolean("show_battery_notification", true)
        // Snapshot of the initial checkbox state only; later clicks do not update it.
        cb_batteryisChecked = findViewById<AppCompatCheckBox>(AppR.id.cb_battery).isChecked
    }

    /**
     * Inverse of the listener's table; a stored value outside it, such as 33, falls back to 50,
     * the position for 30%.
     */
    private fun thresholdToProgress(threshold: Int): Int {
        var progress = 50
        when (threshold) {
            10 -> progress = 0
            15 -> progress = 12
            20 -> progress = 25
            25 -> progress = 37
            30 -> progress = 50
            35 -> progress = 62
            40 -> progress = 75
            45 -> progress = 87
            50 -> progress = 100
        }
        return progress
    }

    override fun initListener() {
        onClickCheckBox(findViewById<LinearLayout>(AppR.id.layout_battery), findViewById<AppCompatCheckBox>(AppR.id.cb_battery), "Sidebar_About_CheckUpdateNewest_Click", "show_battery_notification")
    }

    private fun onClickCheckBox(view: View, value: CheckBox, from: String, key: String) {
        view.setOnClickListener(CheckBoxClickListener(from, value, key))
    }

    /**
     * Holds the last selected threshold; it is initialised from SharedPrefs in initData.
     */
    var threshold = 0
    var cb_batteryisChecked = false
}
