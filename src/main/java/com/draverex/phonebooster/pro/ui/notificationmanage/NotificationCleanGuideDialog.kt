/*
 * Shows the notification-clean guide layout as a dialog whose got-it view closes it; initData and
 * initView do nothing.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R as ProR
import com.atn.smart.cleanmaster.R

class NotificationCleanGuideDialog : BaseDialog() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_notification_clean_guide
    }

    override fun initData() {
    }

    override fun initView(view: View) {
    }

    override fun initListener() {
        view?.findViewById<TextView>(ProR.id.view_click_gotit)?.setOnClickListener {
            gotit()
        }
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Returning false leaves each key to the default dialog handling.
        return false
    }


    fun gotit() {
        dismiss()
    }
}
