/*
 * Shows a storage-permission request dialog and passes each choice to callbacks that the host
 * sets. The host assigns onConfirmClick and onDismiss before showing the dialog. initListener
 * wires up cancel, confirm and the backdrop frame. Each tap passes through ClickGuard, runs its
 * callback, then closes the dialog.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R
import com.pelrivik.android.base.utils.ClickGuard

open class RequestStoragePermissionDialog : BaseDialog() {

	/**
	 * Both callbacks default to no-ops, so an unset callback just closes the dialog.
	 */
	var onConfirmClick: () -> Unit = {}
	var onDismiss: () -> Unit = {}
	var isMainActivity: Boolean = false

	override fun getLayoutId(): Int {
		return com.atn.smart.cleanmaster.R.layout.dialog_request_storage_permission
	}

	override fun initData() {
	}

	override fun initView(view: View?) {

	}


	override fun initListener() {
		view?.findViewById<TextView>(R.id.btn_cancel)?.let {
			it.setOnClickListener {
				if (!ClickGuard.isFastClick()) {
					onDismiss()
					dismiss()
				}
			}
		}
		view?.findViewById<TextView>(R.id.btn_confirm)?.let {
			it.setOnClickListener {
				if (!ClickGuard.isFastClick()) {
					onConfirmClick()
					dismiss()
				}
			}
		}
		view?.findViewById<FrameLayout>(R.id.bg)?.let {
			it.setOnClickListener {
				if (!ClickGuard.isFastClick()) {
					onDismiss()
					dismiss()
				}
			}
		}
	}

	/**
	 * Back runs onDismiss and closes the dialog without the fast-click guard. Returning false
	 * still lets the default key handling run.
	 */
	override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onDismiss()
			dismiss()
		}
		return false
	}
}
