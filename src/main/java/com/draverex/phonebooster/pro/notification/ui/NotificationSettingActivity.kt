/*
 * Shows a screen of notification toggles, one per row, each mirrored by a boolean in SharedPrefs.
 * initView reads an optional intent type and narrows the screen to a single row. initListener
 * makes each row tap flip its switch and store the new value under that row's key. onResume calls
 * setCheckData, which reloads every switch from storage and copies the results into the public
 * fields, so values changed elsewhere show up when the screen returns.
 */
package com.draverex.phonebooster.pro.notification.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.children
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.metrics.tracking.AppSettings
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.android.synthetic.main.activity_notification_setting.*

class NotificationSettingActivity : BaseActivity() {

    /** Type constants passed via intent extra [KEY_TYPE]. */
    companion object {
        const val KEY_TYPE      = "key_type"
        const val TYPE_CHARGING = 1
        const val TYPE_INSTALL  = 2
    }

    // These copies are set only in setCheckData, so they hold the states from the last resume;
    // taps change the switches and SharedPrefs but not these fields.
    var cb_app_installisChecked         = false
    var cb_junk_filesChecked            = false
    var cb_low_memoryChecked            = false
    var cb_cpu_temperatureChecked       = false
    var cb_charging_monitoringChecked   = false
    var cb_low_batteryChecked           = false
    var cb_safe_scanChecked             = false
    var cb_clean_reportChecked          = false
    var cb_safe_installChecked          = false
    var cb_safe_fileChecked             = false
    var cb_new_functionChecked          = false
    var cb_sp_cleanChecked              = false

    /** Section filter read from [KEY_TYPE]; 0 shows all sections. */
    private var type = 0

    override fun getLayoutResID(): Int = R.layout.activity_notification_setting

    // Left empty; every value this screen shows is read in setCheckData.
    override fun injectorCompontent() {}

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        mPTitleBarView.setSubPageTitle(R.string.More_Messenge_Notice)

        // When a type is given, hide the other sections and show only the matching row.
        type = intent.getIntExtra(KEY_TYPE, 0)
        // Example: type 1 hides the security and other sections, and within the clean section only
        // layout_charging_monitoring stays visible. Type 3 also hides both sections, but the else
        // branch leaves every clean row as it was.
        if (type != 0) {
            security_noti_set_ll?.visibility = View.GONE
            other_noti_set_ll?.visibility = View.GONE
            val clean = clean_noti_set_ll
            clean.children.forEach { view ->
                when (type) {
                    TYPE_CHARGING ->
                        if (view.id == R.id.layout_charging_monitoring) view.visibility = View.VISIBLE
                        else view.visibility = View.GONE
                    TYPE_INSTALL ->
                        if (view.id == R.id.layout_app_install) view.visibility = View.VISIBLE
                        else view.visibility = View.GONE
                    else -> {}
                }
            }
        }
    }

    override fun initListener() {
        // Each call pairs a row, its switch, an event name and a preference key. The key must
        // match what setCheckData reads for that switch, or a toggle would be lost on the next
        // resume. Rows 71 and 73 are reloaded through AppSettings rather than by key.
        onClickCheckBox(layout_app_install, cb_app_install, "More_Settings_InstallNotify_Close", "app_analysis_switch")
        onClickCheckBox(layout_junk_files, cb_junk_files, "More_Settings_JunkFiles_Close", "clean_switch")
        onClickCheckBox(layout_low_memory, cb_low_memory, "More_Settings_Lowmemory_Close", "boost_switch")
        onClickCheckBox(layout_cpu_temperature, cb_cpu_temperature, "More_Settings_HighTemperature_Close", "cpu_switch")
        onClickCheckBox(layout_charging_monitoring, cb_charging_monitoring, "More_Settings_Charging_Close", "charging_improver_switch")
        // The battery row is layout_battery_hint, paired with cb_low_battery and the
        // "battery_switch" key.
        onClickCheckBox(layout_battery_hint, cb_low_battery, "More_Settings_Charging_Hint_Close", "battery_switch")
        onClickCheckBox(layout_safe_scan, cb_safe_scan, "More_Settings_VirusApp_Close", "security_switch")
        onClickCheckBox(layout_clean_report, cb_clean_report, "More_Settings_DailyReport_Close", "show_clean_report")
        onClickCheckBox(layout_safe_install, cb_safe_install, "More_Settings_VirusApp_Close", "SHOW_SAFE_INSTALL_NOTIFICATION")
        onClickCheckBox(layout_safe_file, cb_safe_file, "More_Settings_VirusFiles_Close", "SHOW_SAFE_FILE_NOTIFICATION")
        onClickCheckBox(layout_new_function, cb_new_function, "More_Settings_NewFeature_Close", "SHOW_NEW_FUNCTION_NOTIFICATION")
    }

    override fun onResume() {
        super.onResume()
        // The switches are refreshed on every resume, not just at creation, so they match storage
        // each time the screen comes back.
        setCheckData()
    }

    /**
     * Attaches a toggle listener to the given row view.
     * Clicking the row toggles the [switchView] and persists the new state to SharedPrefs
     * immediately.
     *
     * @param v          The clickable row layout view.
     * @param switchView The SwitchCompat inside the row.
     * @param eventName  Event name for the row; only checked for emptiness.
     * @param key        SharedPrefs key that mirrors the switch state.
     */
    private fun onClickCheckBox(v: View, switchView: SwitchCompat, eventName: String, key: String) {
        v.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The listener is on the row, not the switch, so the flip is done in code and the
                // whole row acts as the tap target.
                switchView.isChecked = !switchView.isChecked
                if (!TextUtils.isEmpty(eventName)) {
                    switchView.isChecked
                }
                // The new state is written after the flip, so storage matches what is shown.
                // Example: a switch that is on turns off, and putBoolean(key, false) is stored.
                SharedPrefs.getInstance().putBoolean(key, switchView.isChecked)
            }
        })
    }

    /**
     * Reads current switch states and updates every toggle on screen.
     * Also snapshots the checked state into the fields above.
     */
    private fun setCheckData() {
        cb_app_install.isChecked        = AppSettings.isAppAnalysisEnabled()
        // The default of true means a key never written shows its switch as on; the first tap then
        // stores false.
        cb_junk_files.isChecked         = SharedPrefs.getInstance().getBoolean("clean_switch", true)
        cb_low_memory.isChecked         = AppSettings.isBoostEnabled()
        cb_cpu_temperature.isChecked    = SharedPrefs.getInstance().getBoolean("cpu_switch", true)
        cb_charging_monitoring.isChecked= SharedPrefs.getInstance().getBoolean("charging_improver_switch", true)
        cb_safe_scan.isChecked          = SharedPrefs.getInstance().getBoolean("security_switch", true)
        cb_low_battery.isChecked        = SharedPrefs.getInstance().getBoolean("battery_switch", true)
        cb_clean_report.isChecked       = SharedPrefs.getInstance().getBoolean("show_clean_report", true)
        cb_safe_install.isChecked       = SharedPrefs.getInstance().getBoolean("SHOW_SAFE_INSTALL_NOTIFICATION", true)
        cb_safe_file.isChecked          = SharedPrefs.getInstance().getBoolean("SHOW_SAFE_FILE_NOTIFICATION", true)
        cb_new_function.isChecked       = SharedPrefs.getInstance().getBoolean("SHOW_NEW_FUNCTION_NOTIFICATION", true)
        // Snapshot checked states.
        cb_app_installisChecked         = cb_app_install.isChecked
        cb_junk_filesChecked            = cb_junk_files.isChecked
        cb_low_memoryChecked            = cb_low_memory.isChecked
        cb_cpu_temperatureChecked       = cb_cpu_temperature.isChecked
        cb_charging_monitoringChecked   = cb_charging_monitoring.isChecked
        cb_safe_scanChecked             = cb_safe_scan.isChecked
        cb_low_batteryChecked           = cb_low_battery.isChecked
        cb_clean_reportChecked          = cb_clean_report.isChecked
        cb_safe_installChecked          = cb_safe_install.isChecked
        cb_safe_fileChecked             = cb_safe_file.isChecked
        cb_new_functionChecked          = cb_new_function.isChecked
    }
}
