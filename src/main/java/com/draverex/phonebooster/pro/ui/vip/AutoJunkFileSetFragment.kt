/*
 * Configures BaseAutoSetFragment for auto junk clean, supplying the store key, the event prefix,
 * no default slot and the notification switch preference. openFunction saves the on/off flag under
 * "auto_junk_file", posts a FunctionSwitchEvent and, when enabling without storage access, asks
 * the host activity for storage permission. The host then forwards the result back through
 * onSucceed. functionChange re-broadcasts the stored flag.
 */
package com.draverex.phonebooster.pro.ui.vip

import android.widget.CompoundButton

import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.data.FunctionSwitchEvent
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.SharedPrefs

class AutoJunkFileSetFragment : BaseAutoSetFragment() {

    /**
     * A single stateless listener shared by every instance. The isPressed check means only user
     * taps are saved, not setChecked calls made while binding.
     */
    companion object SwitchCheckListener : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (buttonView?.isPressed!!)
                SharedPrefs.getInstance().putBoolean("AUTO_JUNK_NOTI_SWITCH", isChecked)
        }
    }

    override fun getStoreKey(): String {
        return "AUTO_JUNK_SET_FRAGMENT_LIST"
    }

    override fun getEventPrefix(): String {
        return "AutoClean"
    }

    override fun addDefaultOpen(): Boolean {
        return false
    }

    override fun isSwitchOpened(): Boolean {
        // The notification switch counts as on when it has never been saved.
        return SharedPrefs.getInstance().getBoolean("AUTO_JUNK_NOTI_SWITCH", true)
    }

    override fun openFunction(isChecked: Boolean) {
        SharedPrefs.getInstance().putBoolean("auto_junk_file", isChecked)
        EventBus.getDefault().post(FunctionSwitchEvent(isChecked))
        if (isChecked && !PermissionHelper.hasStorageAccess()) {
            PermissionHelper.requestStoragePermissionCompat(
                context as BaseActivity,
                getPermissionListener(),
                getRationaleListener()
            )
        }
    }

    override fun onSwitchCompatChange(): CompoundButton.OnCheckedChangeListener {
        return SwitchCheckListener
    }

    override fun functionChange() {
        // Re-posts the stored flag, false if unset, with the extra true argument.
        EventBus.getDefault()
            .post(FunctionSwitchEvent(SharedPrefs.getInstance().getBoolean("auto_junk_file", false), true))
    }
}
