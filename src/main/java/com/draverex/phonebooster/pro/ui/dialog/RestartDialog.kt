/*
 * Asks the user to confirm a restart after a language choice, and on confirm saves that language
 * and relaunches the app. The host sets selectLanguage and cancelFunc before showing the dialog.
 * Cancel and the backdrop only invoke cancelFunc, so closing the dialog is left to that callback.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.command.LanguageChangedEvent
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.language.LanguageManager
import com.pelrivik.android.base.language.LanguageUtils
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs
import java.util.Objects

class RestartDialog : BaseDialog() {

	/**
	 * Both cancel paths check isInitialized first, so if this is never set, their taps do nothing.
	 */
	lateinit var cancelFunc: () -> Unit
	/**
	 * This is stored as-is under the user_language key on confirm, and it falls back to "en".
	 */
	var selectLanguage: String = "en"

	override fun getLayoutId(): Int {
		return com.atn.smart.cleanmaster.R.layout.dialog_restart
	}

	override fun initData() {
	}

	override fun initView(view: View) {

	}

	override fun initListener() {
		view?.findViewById<TextView>(R.id.btnRestartCancel)?.let {
			it.setOnClickListener {
				if (!ClickGuard.isFastClick()) {
					if (::cancelFunc.isInitialized) {
						cancelFunc.invoke()
					}
				}
			}
		}
		view?.findViewById<TextView>(R.id.btnRestartConfirm)?.let {
			it.setOnClickListener {
				if (!ClickGuard.isFastClick()) {
					// Queued tracking events are flushed before anything else, because
					// restartApplication ends this process a few steps later.
					EventTracker.flushEvents()
					Objects.requireNonNull(LanguageManager.getInstance())
					SharedPrefs.getInstance().putString(
						"user_language", selectLanguage
					)
					// The code is written to prefs before applyLanguage runs, so the new language
					// is saved before it is applied to the context.
					LanguageUtils.applyLanguage(context)
					restartApplication(context)
					EventBus.getInstance().post(
						LanguageChangedEvent()
					)
				}
			}
		}
		view?.findViewById<RelativeLayout>(R.id.vgWrapper)?.let {
			it.setOnClickListener {
				if (!ClickGuard.isFastClick()) {
					if (::cancelFunc.isInitialized) {
						cancelFunc.invoke()
					}
				}
			}
		}
	}

	override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
		return false
	}

	// Relaunches the app's launcher activity and kills the current process.
	internal fun restartApplication(context: Context?) {
		// Both !! throw if the context is null or the package has no launcher activity.
		val intent = context!!.packageManager.getLaunchIntentForPackage(context.packageName)!!
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		startActivity(intent)
		// Killing the current process right after starting the launch intent means later steps in
		// the caller may not run.
		Process.killProcess(Process.myPid())
	}
}
