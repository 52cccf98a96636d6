/*
 * Lets the user choose one of four battery modes from a ModeLayout tab strip. initView adds the
 * tabs in a fixed order, and tab positions double as mode numbers: 0 smart, 1 long standby, 2 bed,
 * 3 my mode. Tapping a tab opens a ModeDialog for that mode. The tab is selected only when the
 * dialog confirms or reports that permission was opened. While is_first_set_mode is true, that
 * step also saves the current configuration as battery_mode_mine before switching.
 */
package com.draverex.android.battery.ui.mode

import android.os.Bundle
import android.view.View

import com.android.pelrivik.baseui.BaseFragment
import com.android.skyunion.statistics.EventTracker
import com.draverex.android.battery.R
import com.draverex.android.battery.drawing.BatteryUtils
import com.draverex.android.battery.ui.dialog.ModeDialog
import com.draverex.android.battery.widget.ModeLayout
import com.draverex.android.battery.widget.ModeTab
import com.pelrivik.android.base.utils.SharedPrefs

/**
 * 整机模式页
 */

class ModeFragment : BaseFragment(), ModeLayout.OnTabClickListener {

    /**
     * The order matters, because indexOf results and stored mode numbers are both used as
     * positions in this list.
     */
    private val tabs = ArrayList<ModeTab>()
    /**
     * A single dialog is created on first use and reused. Its mode and callbacks are overwritten
     * each time it is shown.
     */
    private var modeDialog: ModeDialog? = null

    private fun showModeDialog(mode: Int, tabItem: ModeTab?) {
        if (modeDialog == null) {
            modeDialog = ModeDialog()
        }
        modeDialog?.mode = mode
        // Both callbacks run the same steps. On a first choice, the device's current configuration
        // is saved as battery_mode_mine before the tab changes. tabs.indexOf returns -1 if tabItem
        // is null or not in the list.
        modeDialog?.confirmClick = {
            if (SharedPrefs.getInstance().getBoolean("is_first_set_mode", true)) {
                SharedPrefs.getInstance().putString("battery_mode_mine", BatteryUtils.getCurrentModeConfig(context))
            }
            requireView().findViewById<ModeLayout>(R.id.modeLayout).setCurrentTab(tabs.indexOf(tabItem))
            upClickEvent(mode)
        }
        modeDialog?.permissionOpen = {
            if (SharedPrefs.getInstance().getBoolean("is_first_set_mode", true)) {
                SharedPrefs.getInstance().putString("battery_mode_mine", BatteryUtils.getCurrentModeConfig(context))
            }
            requireView().findViewById<ModeLayout>(R.id.modeLayout).setCurrentTab(tabs.indexOf(tabItem))
            upClickEvent(mode)
        }
        activity?.supportFragmentManager?.let {
            modeDialog?.show(it, "")
        }
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.fragment_mode
    }

    override fun initData() {
        // 3 is the index of the my-mode tab. Later launches restore battery_mode, which also
        // defaults to 3.
        if (SharedPrefs.getInstance().getBoolean("is_first_set_mode", true)) {  // 首次进入默认选中我的模式
            requireView().findViewById<ModeLayout>(R.id.modeLayout).setCurrentTab(3)
        } else {
            requireView().findViewById<ModeLayout>(R.id.modeLayout)
                .setCurrentTab(SharedPrefs.getInstance().getInt("battery_mode", 3))
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        hideTitleBar()
        hideStatusBar()
        tabs.add(
            ModeTab(
                R.drawable.svg_ai_24dp,
                R.string.BatteryProtection_Mode_Smart,
                R.string.PowerSaving_Smart_Mode_Content
            )
        )

        tabs.add(
            ModeTab(
                R.drawable.svg_standby_24dp,
                R.string.BatteryProtection_Mode_Long_Standby,
                R.string.PowerSaving_Ultra_Mode_Content
            )
        )
        tabs.add(
            ModeTab(
                R.drawable.svg_sleep_24dp,
                R.string.PowerSaving_Bed_Mode,
                R.string.PowerSaving_Bed_Mode_Content
            )
        )
        tabs.add(
            ModeTab(
                R.drawable.svg_me1_24dp,
                R.string.BatteryProtection_Mode_MyMode,
                R.string.PowerSaving_My_Mode_Content
            )
        )
        requireView().findViewById<ModeLayout>(R.id.modeLayout).setTabs(tabs, this)

    }

    override fun initListener() {


    }

    override fun onResume() {
        super.onResume()
        EventTracker.trackEvent("BatteryProtection_SaveBattery_Show")

    }

    /**
     * Tabs are matched by their title resource. A null tab or any other title, including the
     * my-mode tab, maps to mode 3.
     */
    override fun onTabClick(tab: ModeTab?) {
        when (tab?.titleRes) {
            R.string.BatteryProtection_Mode_Smart -> {
                showModeDialog(0, tab)
            }
            R.string.BatteryProtection_Mode_Long_Standby -> {
                showModeDialog(1, tab)
            }
            R.string.PowerSaving_Bed_Mode -> {
                showModeDialog(2, tab)
            }
            else -> {
                showModeDialog(3, tab)

            }
        }

    }

    private fun upClickEvent(mode: Int) {

    }

}
