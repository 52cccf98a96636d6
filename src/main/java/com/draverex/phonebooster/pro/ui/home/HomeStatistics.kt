/*
 * Maps home screen click ids to statistics names and sends permission and auto-start events
 * through EventTracker. The singleton keeps two fields that each permission report sets before it
 * looks up a name, so getStatName always reflects the mode of the last report call. Names come in
 * three tiers: ball-mode names, then a fixed permission-management name, then the per-click table.
 * An unknown id gives null and nothing is tracked.
 */
package com.draverex.phonebooster.pro.ui.home

import android.os.Build
import com.atn.smart.cleanmaster.R
import com.android.skyunion.statistics.EventTracker
import com.pelrivik.android.base.utils.ImageLoader

object HomeStatistics {

    /**
     * Shared mutable state: it is overwritten by every permission report and cleared by
     * resetAndGetStatName.
     */
    private var ballMode = false
    private var permissionType = 0

    fun resetAndGetStatName(clickId: Int): String? {
        ballMode = false
        permissionType = 0
        return getStatName(clickId)
    }

    @JvmStatic
    fun getStatName(clickId: Int): String? {
        // Ball mode takes priority over permissionType, so with ballMode true and permissionType 2
        // an unlisted id still gives "Home_Ball".
        return if (ballMode) {
            when (clickId) {
                R.id.ram_accelerate -> "Home_Ball_PhoneBoost"
                R.id.tv_cpucooling -> "Home_Ball_CPU"
                R.id.tv_battery -> "Home_Ball_Battery"
                R.id.ll_recommend -> "Home_Ball_JunkFiles"
                else -> "Home_Ball"
            }
        } else if (permissionType > 0) {
            "PermissionManagement"
        } else {
            // The table mixes resource ids with plain integer keys, and any id not listed returns
            // null.
            when (clickId) {
                6 -> "PermissionManage"
                R.id.ram_accelerate -> "PhoneBoost"
                R.id.layout_app_manage -> "SoftwareManagement"
                R.id.layout_image_clean -> "PictureCleanup"
                // Both the per-app cleaning layout and the app-special button report as
                // "AppCleaning".
                R.id.layoutAppCleaningByApp,
                R.id.tv_app_special -> "AppCleaning"
                R.id.layout_large_file -> "Largefile"
                R.id.layout_photo_improve -> "photocompress"
                R.id.tv_cpucooling -> "CPU"
                R.id.tv_to_more -> "DeepScan"
                R.id.rl_security -> "Safety"
                R.id.tv_battery -> "Battry"
                R.id.ll_recommend -> "JunkFiles"
                R.id.layout_auto_clean -> "AutoJunkFile"
                R.id.layout_auto_safe -> "AutoSafeCheck"
                1 -> "Push_PhoneBoost"
                587587 -> "Home"
                11 -> "Push_Cpu"
                else -> null
            }
        }
    }

    /**
     * Example: a call with isBallMode true and R.id.tv_battery tracks "Home_Ball_Battery", and
     * that mode stays set for later getStatName calls.
     */
    fun reportPermissionShow(clickId: Int, isBallMode: Boolean = false, permissionType: Int = 0) {
        ballMode = isBallMode
        HomeStatistics.permissionType = permissionType
        getStatName(clickId)?.let {
            EventTracker.trackSubEvent("AppUse_Permission_Show", it)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun reportStoragePermissionShow(clickId: Int, isBallMode: Boolean = false, permissionType: Int = 0) {
        ballMode = isBallMode
        HomeStatistics.permissionType = permissionType
        getStatName(clickId)?.let {
            EventTracker.trackSubEvent("Storage_Permission_Application_Show", it)
        }
    }

    /**
     * The auto-start events record location, device brand and SDK level, and leave the mode fields
     * untouched.
     */
    fun reportAutoStartShow(from: String) {
        EventTracker.trackEventWithParams(
            "AutoStart_Permisson_Show", "location", from, "Brand", ImageLoader.getBrand(), "SysVersion", Build.VERSION.SDK_INT
        )
    }

    fun reportAutoStartClick(from: String) {
        EventTracker.trackEventWithParams(
            "AutoStart_Permisson_Click", "location", from, "Brand", ImageLoader.getBrand(), "SysVersion", Build.VERSION.SDK_INT
        )
    }

    fun reportAutoStartGuideShow(from: String) {
        EventTracker.trackEventWithParams(
            "AutoStart_Permisson_Guide_Show", "location", from, "Brand", ImageLoader.getBrand(), "SysVersion", Build.VERSION.SDK_INT
        )
    }

    fun reportAutoStartGotItClick(from: String) {
        EventTracker.trackEventWithParams(
            "AutoStart_Permisson_Gotit_Click", "location", from, "Brand", ImageLoader.getBrand(), "SysVersion", Build.VERSION.SDK_INT
        )
    }
}
