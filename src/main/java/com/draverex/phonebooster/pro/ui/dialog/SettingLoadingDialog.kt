/*
 * Shows a fixed loading layout that has no data, views or listeners to set up. Keys go to the
 * default dialog handling, so the caller must close it.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import com.android.pelrivik.baseui.BaseDialog
import com.atn.smart.cleanmaster.R

class SettingLoadingDialog : BaseDialog() {
	override fun getLayoutId(): Int {
		return R.layout.dialog_update_loading
	}

	override fun initData() {

	}

	override fun initView(view: View?) {

	}

	override fun initListener() {
	}

	override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
		return false
	}
}
