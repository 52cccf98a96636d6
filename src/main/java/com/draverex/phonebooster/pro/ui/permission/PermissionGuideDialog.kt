/*
 * Shows a permission prompt whose text and confirm action depend on an integer type taken from the
 * arguments. Type 1 reports auto-start statistics and opens the auto-start permission dialog,
 * while type 2 asks for auto-start permission through PermissionSettingsHelper. initView must
 * store the type in mType before a click reaches onClickView, because the confirm branch switches
 * on it. Both buttons go through PermissionGuideClickListener into onClickView, which picks the
 * action by view id; close and confirm both end by dismissing the dialog.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R.id as RId
import com.draverex.phonebooster.pro.ui.home.HomeStatistics
import com.draverex.phonebooster.pro.util.Openable
import com.draverex.phonebooster.pro.util.OpenCallback
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.PermissionsHelper

class PermissionGuideDialog : BaseDialog() {

    /**
     * Set only in the type 2 confirm branch; the callback clears this field itself when open runs
     * and notifications are enabled.
     */
    private var openNotifyPushCallback: OpenCallback? = null
    private var openNotifyListenerCallback: Openable? = null
    /**
     * Defaults to 1 until initView reads the arguments; onClickView reads it to choose the confirm
     * action.
     */
    private var mType = 1

    companion object {
        const val INTENT_KEY_TYPE = "intent_key_type"
    }

    override fun getLayoutId() = R.layout.dialog_permission_request

    override fun initView(contentView: View?) {
        // Missing arguments or a missing key both give type 1; a value other than 1 or 2 keeps the
        // layout's own description text and makes confirm only dismiss.
        mType = arguments?.getInt(INTENT_KEY_TYPE, 1) ?: 1
        when(mType) {
            1 -> {
                HomeStatistics.reportAutoStartShow("Home_Bottom")
                view?.findViewById<TextView>(RId.desc)?.text = getString(R.string.mcu_promote_block_content)
            }
            2 -> {
                view?.findViewById<TextView>(RId.desc)?.text = getString(R.string.PermissionGuide_Required_Tips1)
            }
        }

    }

    override fun initData() {

    }

    override fun initListener() {
        // Close uses index 0 and confirm uses index 1, but both reach the same onClickView, which
        // branches on the view id.
        view?.findViewById<AppCompatImageView>(RId.btn_close)?.setOnClickListener(PermissionGuideClickListener(0, this))
        view?.findViewById<TextView>(RId.btn_confirm)?.setOnClickListener(PermissionGuideClickListener(1, this))
    }

    private fun onClickView(v: View) {
        // When ClickGuard reports a fast click the tap is dropped completely, so the dialog is not
        // dismissed either.
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.btn_close -> {
                dismissAllowingStateLoss()
            }
            R.id.btn_confirm -> {
                when(mType) {
                    1 -> {
                        HomeStatistics.reportAutoStartClick("Home_Bottom")
                        // The callback does nothing, so the result of the auto-start dialog is not
                        // acted on here.
                        PermissionHelper.showAutoStartPermissionDialog(activity, EmptyPermissionCallback(), "Home_Bottom")

                    }
                    2 -> {
                        openNotifyPushCallback = object : OpenCallback {
                            override fun open() {
                                if (PermissionsHelper.isNotificationEnabled(context)) {
                                    openNotifyPushCallback = null
                                }
                            }
                        }
                        PermissionSettingsHelper.requestAutoStartPermission(false, activity)
                    }
                }
                // Runs after the request for type 1 or type 2 has started, and also when mType
                // matches neither branch.
                dismissAllowingStateLoss()
            }
        }
    }
    
    /**
     * Returning false leaves every key, including back, to the dialog's default handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Both methods are empty, so neither the auto-start result nor the dismissal has any effect.
     */
    private class EmptyPermissionCallback : PermissionHelper.AutoStartCallback {
        override fun onAutoStartResult(isOpen: Boolean) {
        }
        override fun onDismissed() {
        }
    }

    class PermissionGuideClickListener internal constructor(
            private val index: Int, private val dialog: PermissionGuideDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            // Any index other than 0 or 1 throws NullPointerException on click.
            when (index) {
                0 -> dialog.onClickView(v)
                1 -> dialog.onClickView(v)
                else -> throw NullPointerException()
            }
        }
    }
}
