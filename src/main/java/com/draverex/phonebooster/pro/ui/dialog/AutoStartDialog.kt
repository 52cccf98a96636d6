/*
 * Guides the user to enable auto-start or notification permissions, with the variant chosen by
 * type through setArguments before the view is created. initView sets the texts and visible
 * section for the variant and reports a show statistic for the two auto-start variants. For the
 * two notification variants, confirm stores a callback and then leaves for the system request.
 * When the user returns, onResume runs the callback, which dismisses the dialog once the
 * permission is granted and clears itself. The auto-start variants hand off to PermissionHelper's
 * auto-start dialog, whose result dismisses this one.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.ui.home.HomeStatistics
import com.draverex.phonebooster.pro.util.OpenCallback
import com.draverex.phonebooster.pro.util.Openable
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.PermissionsHelper

class AutoStartDialog : BaseDialog(), View.OnClickListener {

    /**
     * Nullable and defaulting to TYPE_OUT_ZQD; null matches no branch, so initView changes nothing
     * and confirm does nothing.
     */
    private var type: Int? = 0

    /**
     * Set only by a confirm tap in the push variant and cleared once notifications are enabled, so
     * onResume checks only after the user went to settings.
     */
    private var openNotifyPushCallback: OpenCallback? = null

    /**
     * Same role as openNotifyPushCallback, but for the notification listener permission.
     */
    private var openNotifyListenerCallback: Openable? = null

    /**
     * Runs only after a tap on rl_auto_start, after closeEvent has dismissed the dialog; the
     * default does nothing.
     */
    var onBackPress: () -> Unit = {}

    companion object {

        /**
         * The constants select the variant: 0 and 3 are the auto-start guides, reported as
         * "QuikAPP" and "Home_Bottom", and 1 and 2 cover push notifications and notification
         * listener access.
         */
        const val TYPE_OUT_ZQD = 0
        const val TYPE_OUT_NOTIFY_PUSH = 1
        const val TYPE_OUT_NOTIFY_LISTENER = 2
        const val TYPE_REMIND_ZQD = 3
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_auto_start
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        when (type) {
            // This variant shows layout_1 and hides layout_2, and fills the description with the
            // self-start label from PermissionSettingsHelper.
            TYPE_OUT_ZQD -> {
                HomeStatistics.reportAutoStartShow("QuikAPP")
                requireView().findViewById<RelativeLayout>(R.id.layout_1)?.visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layout_2)?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_desc)?.text =
                    getString(R.string.Auto_content1,
                        PermissionSettingsHelper.getSelfStartLabelOrNull(
                            context
                        ))
                requireView().findViewById<TextView>(R.id.btn_confirm)
                    ?.setText(R.string.Auto_OpenNow)
            }
            // The notification variants change only the texts and leave layout_1 and layout_2 at
            // their layout visibility.
            TYPE_OUT_NOTIFY_PUSH -> {
                requireView().findViewById<TextView>(R.id.tv_desc)
                    ?.setText(R.string.PermissionGuide_Required_Tips1)
                requireView().findViewById<TextView>(R.id.btn_confirm)
                    ?.setText(R.string.PermissionGuide_Required_Open)
            }
            TYPE_OUT_NOTIFY_LISTENER -> {
                // 指导设置通知访问权限
                requireView().findViewById<TextView>(R.id.tv_desc)
                    ?.setText(R.string.PermissionGuide_Required_Tips2)
                requireView().findViewById<TextView>(R.id.btn_confirm)
                    ?.setText(R.string.PermissionGuide_Required_Open)
            }
            // This variant shows layout_2 instead of layout_1 and puts the self-start label into
            // the title, not the description.
            TYPE_REMIND_ZQD -> {
                // 引导开启自启动
                requireView().findViewById<RelativeLayout>(R.id.layout_1)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_2)?.visibility =
                    View.VISIBLE
                HomeStatistics.reportAutoStartShow("Home_Bottom")
                requireView().findViewById<TextView>(R.id.tv_title)?.text =
                    getString(R.string.Auto_content1,
                        PermissionSettingsHelper.getSelfStartLabelOrNull(
                            context
                        ))
                requireView().findViewById<TextView>(R.id.tv_desc)?.setText(R.string.Auto_content2)
                requireView().findViewById<TextView>(R.id.btn_confirm)
                    ?.setText(R.string.Auto_OpenNow)


            }
        }

    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.btn_open)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_auto_start)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener(this)
    }

    /**
     * Stores type in a plain field that initView reads once, so it must be called before the view
     * is created; it returns this so it can be chained after construction.
     */
    fun setArguments(type: Int? = 0): AutoStartDialog {
        this.type = type
        return this
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps on any of the five views are dropped here.
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {
            // Dismisses first and then notifies the owner through onBackPress.
            R.id.rl_auto_start -> {
                closeEvent()
                this.onBackPress()
            }
            R.id.iv_close -> {
                closeEvent()
            }
            R.id.btn_open -> {
                HomeStatistics.reportAutoStartClick("Home_Bottom")
                PermissionHelper.showAutoStartPermissionDialog(activity, object :
                    PermissionHelper.AutoStartCallback {
                    override fun onAutoStartResult(success: Boolean) {
                        // Dismisses whatever the result is, success or failure.
                        dismiss()
                    }

                    override fun onDismissed() {}
                }, "Home_Bottom")
            }
            R.id.btn_cancel -> {
                closeEvent()
            }
            R.id.btn_confirm -> {
                // Confirm depends on the variant; TYPE_REMIND_ZQD has no branch here, so its
                // confirm taps do nothing.
                when (type) {
                    TYPE_OUT_ZQD -> {
                        HomeStatistics.reportAutoStartClick("QuikAPP")
                        PermissionHelper.showAutoStartPermissionDialog(activity, object :
                            PermissionHelper.AutoStartCallback {
                            override fun onAutoStartResult(success: Boolean) {
                                dismiss()
                            }

                            override fun onDismissed() {}
                        }, "QuikAPP")
                    }
                    TYPE_OUT_NOTIFY_PUSH -> {
                        // The callback is armed before leaving the app, so the onResume that
                        // follows the user's return finds it.
                        openNotifyPushCallback =
                            object : OpenCallback {
                                override fun open() {
                                    if (PermissionsHelper.areNotificationsEnabled(
                                            context
                                        )
                                    ) {
                                        openNotifyPushCallback = null
                                        dismiss()
                                    }
                                }
                            }
                        PermissionSettingsHelper.requestAutoStartPermission(false,
                            activity)
                    }
                    TYPE_OUT_NOTIFY_LISTENER -> {
                        openNotifyListenerCallback =
                            object : Openable {
                                override fun open() {
                                    // Checks for the notification listener binding permission by
                                    // its full name.
                                    if (PermissionsHelper.isPermissionGranted(
                                            context,
                                            "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
                                        )
                                    ) {
                                        openNotifyListenerCallback = null
                                        dismiss()
                                    }
                                }
                            }
                        PermissionSettingsHelper.requestNotificationListenerPermission(activity)
                    }
                }
            }
        }
    }

    private fun closeEvent() {
        when (type) {
            TYPE_OUT_ZQD -> {
            }
            TYPE_OUT_NOTIFY_PUSH -> {
            }
            TYPE_OUT_NOTIFY_LISTENER -> {
            }
        }
        // Every close path, whatever the type, ends in a plain dismiss.
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // If the permission is still off, the callback stays armed and checks again on the next
        // resume; when both are null, nothing happens.
        openNotifyPushCallback?.open()
        openNotifyListenerCallback?.open()
    }

    /**
     * Returning false leaves key events to the default dialog handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

}
