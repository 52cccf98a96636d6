/*
 * Asks for the alarm permission and leaves the outcome to host callbacks. The host sets
 * onConfirmClick, onDismiss and from before showing, and from tags the show and confirm events.
 * initView fills the storage permission layout with an alarm icon and alarm texts. initListener
 * wires cancel, confirm and background to ButtonClickListener variants 0, 1 and 2.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.baseui.BaseDialog
import com.android.skyunion.statistics.EventTracker
import com.atn.smart.cleanmaster.R

open class RequestAlarmPermissionDialog : BaseDialog() {

    var onConfirmClick: () -> Unit = {}
    var onDismiss: () -> Unit = {}
    var from: String = FROM_HOME
    var isMainActivity = false

    companion object {
        const val FROM_HOME = "Home"
        const val FROM_AUTO_CLEAN = "AutoJunkFile"
        const val FROM_AUTO_SAFE = "AutoSafeCheck"
        const val FROM_MODE_CHANGE = "ModeChange"
    }

    override fun getLayoutId(): Int = R.layout.dialog_request_storage_permission

    override fun initData() {

    }

    override fun initListener() {
        view!!.findViewById<TextView>(com.draverex.phonebooster.pro.R.id.btn_cancel)?.setOnClickListener(ButtonClickListener(0, this))
        view!!.findViewById<TextView>(com.draverex.phonebooster.pro.R.id.btn_confirm)?.setOnClickListener(ButtonClickListener(1, this))
        view!!.findViewById<FrameLayout>(com.draverex.phonebooster.pro.R.id.bg)?.setOnClickListener(ButtonClickListener(2, this))
    }

    override fun initView(contentView: View?) {
        // Icon and texts are set only while a context exists, but the show event below is logged
        // either way.
        context?.let { ctx ->
            view!!.findViewById<AppCompatImageView>(com.draverex.phonebooster.pro.R.id.iv_permisson)?.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.ic_alarm_clock))
            view!!.findViewById<TextView>(com.draverex.phonebooster.pro.R.id.dialog_title)?.text =
                getString(R.string.Android12_Permission_Alarm_Title)
            view!!.findViewById<TextView>(com.draverex.phonebooster.pro.R.id.dialog_title_desc)?.text =
                getString(R.string.Android12_Permission_Alarm_Content)
        }
        EventTracker.trackSubEvent("Android12_AlarmPermission_Show", from)
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Back runs onDismiss and dismisses like cancel, yet returning false leaves the event
        // unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onDismiss()
            dismiss()
        }
        return false
    }
}
