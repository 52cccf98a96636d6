/*
 * Displays a hint dialog that closes when its layout_dialog area is tapped. initData attaches the
 * listener, and the other hooks add nothing.
 */
package com.draverex.android.battery.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.android.battery.R
import com.pelrivik.android.base.utils.ClickGuard

class HealthHintDialog : BaseDialog() {
    override fun initData() {
        view?.findViewById<RelativeLayout>(R.id.layout_dialog)?.setOnClickListener {
            // Taps that ClickGuard.isFastClick flags are ignored, and the dialog stays open for
            // them.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            dismissAllowingStateLoss()
        }
    }

    override fun initView(v: View?) {

    }

    override fun initListener() {

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_health_hint
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
