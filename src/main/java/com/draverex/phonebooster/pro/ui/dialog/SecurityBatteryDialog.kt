/*
 * Shows a battery security notice whose only action is to close. The close icon, the submit text
 * and the outer layout all use this dialog as their click listener. onClick drops fast repeat taps
 * and then dismisses for any of those three ids.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R
import com.pelrivik.android.base.utils.ClickGuard

class SecurityBatteryDialog : BaseDialog(), View.OnClickListener {
	override fun getLayoutId(): Int {
		return com.atn.smart.cleanmaster.R.layout.dialog_security_battery
	}

	override fun initData() {
	}

	override fun initView(view: View?) {

	}

	override fun initListener() {
		view?.findViewById<AppCompatImageView>(R.id.iv_del)?.let { it.setOnClickListener(this) }
		view?.findViewById<TextView>(R.id.tv_submit)?.let { it.setOnClickListener(this) }
		view?.findViewById<RelativeLayout>(R.id.rl_security_battery_dialog)?.let {
			it.setOnClickListener(
				this
			)
		}

	}

	/**
	 * Returning false leaves every key, back included, to the default dialog handling.
	 */
	override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
		return false
	}

	override fun onClick(v: View?) {
		if (ClickGuard.isFastClick()) {
			return
		}
		// Any other id, or a null view, is ignored.
		when (v?.id) {
			com.atn.smart.cleanmaster.R.id.iv_del,
			com.atn.smart.cleanmaster.R.id.tv_submit,
			com.atn.smart.cleanmaster.R.id.rl_security_battery_dialog,
			-> dismiss()
		}
	}
}
