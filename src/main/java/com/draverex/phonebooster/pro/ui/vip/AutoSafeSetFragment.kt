/*
 * Settings fragment for auto safety, built on BaseAutoSetFragment. The "auto_safe" preference
 * holds whether the feature is on, and each change is posted as a SafetyEvent. A separate
 * "AUTO_SAFE_NOTI_SWITCH" preference, which defaults to true, stores the notification switch.
 * Turning the feature on without storage access starts a storage permission request through the
 * hosting activity.
 */
package com.draverex.phonebooster.pro.ui.vip

import android.widget.CompoundButton
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.data.SafetyEvent
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.SharedPrefs

/**
 * Auto Safe Set Fragment
 *
 */
class AutoSafeSetFragment : BaseAutoSetFragment() {

    override fun functionChange() {
        // Posts the stored state again with the second flag set to true. A missing preference
        // reads as false.
        EventBus.getDefault().post(SafetyEvent(SharedPrefs.getInstance().getBoolean("auto_safe", false), true))
    }

    override fun isSwitchOpened(): Boolean {
        return SharedPrefs.getInstance().getBoolean("AUTO_SAFE_NOTI_SWITCH", true)
    }

    override fun onSwitchCompatChange(): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            // Only store changes made by the user, not programmatic ones
            if (buttonView.isPressed) {
                SharedPrefs.getInstance().putBoolean("AUTO_SAFE_NOTI_SWITCH", isChecked)
            }
        }
    }

    override fun openFunction(check: Boolean) {
        SharedPrefs.getInstance().putBoolean("auto_safe", check)
        EventBus.getDefault().post(SafetyEvent(check))
        if (check && !PermissionHelper.hasStorageAccess()) {
            // The context must be a BaseActivity here, or the cast throws.
            PermissionHelper.requestStoragePermissionCompat(
                context as BaseActivity,
                getPermissionListener(),
                getRationaleListener()
            )
        }
    }

    override fun addDefaultOpen(): Boolean = false

    override fun getEventPrefix(): String = "AutoCheck"

    override fun getStoreKey(): String = "AUTO_SAFE_SET_FRAGMENT_LIST"
}
